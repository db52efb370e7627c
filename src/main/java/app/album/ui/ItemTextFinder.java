package app.album.ui;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.TextView;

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
