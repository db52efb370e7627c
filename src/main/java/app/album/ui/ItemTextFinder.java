package app.album.ui;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import android.view.View;
import android.widget.TextView;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Landroid/widget/TextView;", "invoke"}, k = 3, mv = {1, 6, 0}, xi = 48)
public final class ItemTextFinder extends Lambda<TextView> implements Function0<TextView> {
    public final View itemView;

    public ItemTextFinder(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    @NotNull
    public final TextView invoke() {
        return (TextView) this.itemView;
    }
}
