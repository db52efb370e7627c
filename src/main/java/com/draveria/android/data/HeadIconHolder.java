package com.draveria.android.data;

import java.util.ArrayList;
import java.util.List;

/** The head icons (image addresses) a user may pick, as the server last sent them. */
public final class HeadIconHolder {
    public static final HeadIconHolder INSTANCE = new HeadIconHolder();

    private final List<String> icons = new ArrayList<>();

    private HeadIconHolder() {
    }

    public List<String> getIcons() {
        return icons;
    }
}
