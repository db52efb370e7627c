package app.album.ui;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.widget.CheckBox;

public final class AlbumCheckFinder extends Lambda<CheckBox> implements Function0<CheckBox> {
    public final AlbumList.AlbumGroup.AlbumItemView itemView;

    public AlbumCheckFinder(AlbumList.AlbumGroup.AlbumItemView albumItemView) {
        super(0);
        this.itemView = albumItemView;
    }

    @Override
    @Nullable
    public final CheckBox invoke() {
        return (CheckBox) this.itemView.findViewById(com.quartet.piano.R.id.rb_album_check);
    }
}
