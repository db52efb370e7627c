package com.draveria.android.model

/**
 * A tab of the song list, one per song group; id -1 is the favourites tab.
 */
class SongsCategoryModel(val songGroupId: Int, val songGroupName: String?)
