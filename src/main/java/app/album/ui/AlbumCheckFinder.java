package app.album.ui;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import android.widget.CheckBox;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0004\u0018\u00010\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Landroid/widget/CheckBox;", "invoke"}, k = 3, mv = {1, 6, 0}, xi = 48)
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
