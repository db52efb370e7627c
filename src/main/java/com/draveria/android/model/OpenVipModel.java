/*
 * Carries one endTime string, kept from code shrinking by @Keep, and printed by toString.
 */
package com.draveria.android.model;

import androidx.annotation.Keep;

@Keep
public class OpenVipModel {
    public String endTime;

    @Override
    public String toString() {
        return "OpenVipModel{" +
                "endTime='" + endTime + '\'' +
                '}';
    }
}
