package app.album.ui;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.widget.ImageView;

public final class AlbumIconFinder extends Lambda<ImageView> implements Function0<ImageView> {
    public final AlbumList.AlbumGroup.AlbumItemView itemView;

    public AlbumIconFinder(AlbumList.AlbumGroup.AlbumItemView albumItemView) {
        super(0);
        this.itemView = albumItemView;
    }

    @Override
    @Nullable
    public final ImageView invoke() {
        return (ImageView) this.itemView.findViewById(com.quartet.piano.R.id.iv_album_icon);
    }
}
