/*
 * Shows a song catalogue tab: a horizontal strip of categories above a vertical list of songs,
 * with keyword search, paged loading, favorite toggling and opening of songs only when logged in.
 * initData fetches the series list and uses the groups of its second entry as the categories. The
 * songs of the first group fill both the visible list and a saved hot list. Category taps, the
 * search box's done action and scrolling to the end all go through search, which pages
 * SearchSongsApi using the shared fields mCurIndex, mPage, keyWord and hasMore. The adapters wrap
 * the fragment's own lists, so network callbacks change those lists in place and then notify the
 * adapters. onResume reloads through initData when the list is empty or the login state differs
 * from the one recorded at the last load; otherwise it only adds or removes the favorites entry to
 * match the login state.
 */
package com.draveria.android.ui.fragment.songs

import com.draveria.android.app.AppActivity
import com.draveria.android.app.AppFragment
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import app.ui.style.EnvConfig
import com.draveria.android.other.TopSmoothScroller
import com.draveria.android.ui.adapter.SongsCategoryAdapter
import com.draveria.android.ui.adapter.SongsListAdapter
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draveria.android.http.api.DelSongsApi
import com.draveria.android.http.api.GetCollListApi
import com.draveria.android.http.api.GetSongsApi
import com.draveria.android.http.api.GetSongsPointApi
import com.draveria.android.http.api.SaveSongsApi
import com.draveria.android.http.api.SearchSongsApi
import com.draveria.android.http.model.HttpData
import com.draveria.android.model.SearchListModel
import com.draveria.android.model.SeriesSongsListModel
import com.draveria.android.model.SongPointModel
import com.draveria.android.model.SongsCategoryModel
import com.draveria.android.model.SongsListModel
import com.draveria.android.model.SongsModel
import com.draveria.android.model.SongsPointListModel
import com.draveria.android.ui.activity.SongPointListActivity
import com.draveria.android.ui.activity.ClassActivity
import com.quartet.piano.R
import com.umeng.analytics.MobclickAgent
import okhttp3.Call
import app.manager.LoginManager

class ChineseSongsFragment : AppFragment<AppActivity>() {

    /**
     * Lets only one favorite request run at a time; onEnd clears it whether the request succeeded
     * or failed.
     */
    private var mIsRequest: Boolean = false
    private var mSmoothScroller: TopSmoothScroller? = null
    var mSongsCategoryAdapter: SongsCategoryAdapter? = null
    /**
     * Groups taken from the second series entry. Category taps only check its size, and the
     * favorites group is appended to it alongside the favorites category.
     */
    private var mSongsGroupList: MutableList<SongsListModel>? = null
    var mSongsAdapter: SongsListAdapter? = null
    /**
     * True when the last search page came back full (8 records); the scroll listener loads the
     * next page only while this is set.
     */
    private var hasMore: Boolean = false
    /**
     * One past the last visible adapter position, recomputed while a drag or the fling after it is
     * under way.
     */
    private var lastItemPosition: Int = 0
    /**
     * Index into mSongsCategoryList of the selected category; search reads it to choose
     * songGroupId.
     */
    private var mCurIndex: Int = 0
    /**
     * Copy of the first group's songs from initData, put back into mSongsList when a keyword
     * search is cleared.
     */
    private val mHotSongsList: MutableList<SongsModel> = mutableListOf()
    private val mSongsList: MutableList<SongsModel> = mutableListOf()
    private val mSongsCategoryList: MutableList<SongsCategoryModel> = mutableListOf()
    /**
     * Stays true until the first onResume; while it is set, onHiddenChanged does not reload.
     */
    private var isFirst = true
    /**
     * Empty means browsing the selected category; any other value is sent to search as the
     * keyword.
     */
    private var keyWord = ""

    private val mRvSongs: RecyclerView? by lazy {
        findViewById(R.id.rv_songs_list)
    }
    private val mRvCategory: RecyclerView? by lazy {
        findViewById(R.id.rv_songs_category)
    }
    private val mEtSearch: EditText? by lazy {
        findViewById(R.id.et_search)
    }

    companion object {

        fun newInstance(): ChineseSongsFragment {
            return ChineseSongsFragment()
        }
    }

    private var mPage = 1
    /**
     * Login state seen at the last successful initData; onResume compares it with the current
     * state to decide between a full reload and a local sync of the favorites entry.
     */
    private var mCurLoginStatus: Boolean = LoginManager.INSTANCE.isLoggedIn()
    private var mCurCategoryName: String = ""
    /**
     * Sentinel entries with id -1, appended when logged in. The same instances are added and
     * removed, so contains and remove can find them.
     */
    private var mGroupCollModel = SongsListModel(-1, "Fav", null)
    private var mCategoryCollModel = SongsCategoryModel(-1, "Fav")

    override fun getLayoutId(): Int {
        return R.layout.fragment_chinese_songs_layout
    }

    override fun initView() {

        // 根据开关更新收藏项的名称
        if (!EnvConfig.isEnglish()) {
            // Replaced before any list holds them, so these are the instances that later get added
            // and removed.
            mGroupCollModel = SongsListModel(-1, "收藏", null)
            mCategoryCollModel = SongsCategoryModel(-1, "收藏")
        }

        mSmoothScroller = TopSmoothScroller(context)
        mRvSongs?.let { view ->
            mSongsAdapter = activity?.let { ctx ->
                view.layoutManager = object : LinearLayoutManager(activity) {
                }
                SongsListAdapter(
                    ctx,
                    mSongsList,
                    object : SongsListAdapter.OnSongClickListener {
                        override fun onSongClick(position: Int) {
                            // The position indexes mSongsList directly because that list backs the
                            // adapter.
                            val songModel = mSongsList[position]
                            if (LoginManager.INSTANCE.isLoggedIn()) {
                                // A song with exactly one point opens straight away; a song with
                                // none or several opens SongPointListActivity with the whole song
                                // model.
                                if (songModel.songPoints != null && songModel.songPoints.size == 1) {
                                    val songPointModel = songModel.songPoints[0]
                                    // Any point type other than 4, 1 or 2 is rewritten to 1 on the
                                    // shared model. For example, type 3 becomes 1, and
                                    // getSongResource then builds the URL with getSongsUrl.
                                    if (songPointModel.pointType != 4 && songPointModel.pointType != 1 && songPointModel.pointType != 2
                                    ) {
                                        songPointModel.pointType = 1
                                    }
                                    getSongResource(songPointModel)
                                } else {
                                    val intent = Intent(activity, SongPointListActivity::class.java)
                                    intent.putExtra("pointModel", songModel)
                                    activity?.startActivity(intent)
                                }
                            } else {
                                // 未登录时打开登录页面
                                val intent = Intent(activity, LoginManager.INSTANCE.getLoginActivity())
                                ctx.startActivity(intent)
                            }
                            // The analytics event is sent on every tap, whether the user is logged
                            // in or not.
                            MobclickAgent.onEvent(view.context, "song_" + songModel.songName)
                        }

                        override fun onFavoriteClick(position: Int) {
                            collectionSongs(position)
                        }
                    })
            }
            view.apply {
                this.adapter = mSongsAdapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    var isDragging: Boolean = false

                    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(rv, newState)
                        when (newState) {
                            // SETTLING leaves isDragging unchanged, so a fling after a drag keeps
                            // updating lastItemPosition until the list stops.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                isDragging = false
                            }
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                isDragging = true
                            }
                        }
                        // Example with 16 items: when the last visible position is 15,
                        // lastItemPosition is 16, which matches itemCount, so the next page is
                        // requested if hasMore is set.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // With no adapter, -1 never matches a computed position, so no page is
                            // loaded.
                            if (lastItemPosition == (view.adapter?.itemCount ?: -1)
                                && hasMore
                            ) {
                                mPage++
                                search()
                            }
                        }
                    }

                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv, dx, dy)
                        // Scrolls that come from code or adapter updates, with no drag first, do
                        // not move lastItemPosition.
                        if (!isDragging) {
                            return
                        }
                        val layoutManager: RecyclerView.LayoutManager? = rv.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisibleItemPosition: Int =
                                layoutManager.findFirstVisibleItemPosition()
                            val visibleItemCount: Int =
                                layoutManager.findLastVisibleItemPosition() - firstVisibleItemPosition + 1
                            // last − first + 1 + first equals last + 1. With first 10 and last 15,
                            // the result is 6 + 10 = 16.
                            lastItemPosition =
                                visibleItemCount + firstVisibleItemPosition
                        }
                    }
                })
            }
        }

        mRvCategory?.let { view ->
            mSongsCategoryAdapter = activity?.let { ctx ->
                view.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                SongsCategoryAdapter(
                    ctx,
                    mSongsCategoryList,
                    object : SongsCategoryAdapter.OnCategoryClickListener {
                        override fun onCategoryClick(position: Int) {

                            // Bounds are checked against mSongsGroupList, whose favorites entry is
                            // added and removed together with the category one.
                            if (mSongsGroupList.isNullOrEmpty()) {
                                return
                            }
                            if (position < 0 || position > mSongsGroupList!!.size - 1) {
                                return
                            }

                            mCurIndex = position
                            // Switching category starts again at page 1 without a keyword; hasMore
                            // is set so paging can go on until a short page arrives.
                            mPage = 1
                            hasMore = true
                            keyWord = ""
                            search()
                        }
                    })
            }
            view.adapter = mSongsCategoryAdapter
        }
        mEtSearch?.setOnEditorActionListener { _, actionId, _ ->


            when (actionId) {
                // Only the done action searches; every action returns true, so the editor treats
                // all of them as handled.
                EditorInfo.IME_ACTION_DONE -> {

                    val searchWords = mEtSearch?.text?.toString()

                    // Empty text does nothing and leaves the keyboard open.
                    if (searchWords.isNullOrEmpty()) {
                        return@setOnEditorActionListener true
                    }

                    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The !! is reached only from mEtSearch's own listener, where the view exists.
                    imm.hideSoftInputFromWindow(mEtSearch!!.windowToken, 0)

                    //搜索功能的代码

                    keyWord = searchWords

                    // A new keyword starts from page 1. hasMore is not reset here; the response
                    // sets it.
                    mPage = 1
                    search()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener true
            }
        }

        mEtSearch?.addTextChangedListener(SearchTextWatcher())
    }

    /**
     * Emptying the search box after a keyword search brings back the hot songs the tab opened with.
     */
    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The hot list is restored only after a keyword search, so clearing an already empty
            // box while browsing a category leaves the list as it is. hasMore is set to false to
            // stop paging on the restored list.
            if (s.isNullOrEmpty() && keyWord.isNotEmpty()) {
                keyWord = ""
                hasMore = false
                mSongsList.clear()
                mSongsList.addAll(mHotSongsList)
                mSongsAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun collectionSongs(position: Int) {
        // Positions outside the list are ignored, as are taps while a request is running.
        if (mSongsList.isEmpty() || position < 0 || position > mSongsList.size - 1) {
            return
        }
        if (mIsRequest) {
            return
        }
        mIsRequest = true
        val songModel = mSongsList[position]
        val params: MutableMap<String?, String?> = LinkedHashMap()
        params["songId"] = songModel.songId.toString()
        val httpRequest = EasyHttp.post(this).json(params)
        httpRequest.apply {
            // hasFavorite 1 sends the delete request; any other value sends the save request.
            api(if (songModel.hasFavorite == 1) DelSongsApi() else SaveSongsApi())
            request(object : HttpCallback<HttpData<String>>(this@ChineseSongsFragment){

                override fun onSucceed(data: HttpData<String>) {
                    if (data.getCode() == 200) {
                        // The flag is flipped only on code 200. For example, 1 becomes 0 after a
                        // delete, and the row is redrawn at the position captured at tap time.
                        songModel.hasFavorite = if (songModel.hasFavorite == 1) 0 else 1
                        mSongsAdapter?.notifyItemChanged(position)
                    } else {
                        toast("Favorite Song Failed")
                    }
                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    mIsRequest = false
                }
            })
        }
    }

    private fun checkCollectionList() {
        val request = EasyHttp.post(this).api(GetCollListApi())
        request.request(object : HttpCallback<HttpData<List<SongsModel>>>(this) {
            override fun onSucceed(data: HttpData<List<SongsModel>>) {
                val list: List<SongsModel>? = data.getData()
                if (list != null) {
                    mSongsList.addAll(list)
                    mSongsAdapter?.notifyDataSetChanged()
                }
            }

            override fun onEnd(call: Call?) {
                super.onEnd(call)
            }
        })
    }

    /**
     * Fetches the resource list for the song. A null result does nothing, an empty one shows the
     * empty state, and otherwise ClassActivity opens with the resources of the first entry.
     */
    private fun getSongResource(songPointModel: SongPointModel) {
        val params: MutableMap<String?, String?> = LinkedHashMap()
        params["songId"] = songPointModel.songId.toString()
        EasyHttp.post(this).json(params)
            .api(GetSongsPointApi())
            .request(object : HttpCallback<HttpData<List<SongsPointListModel>>>(this) {

                override fun onSucceed(data: HttpData<List<SongsPointListModel>>) {
                    val list: List<SongsPointListModel>? = data.getData()
                    if (list != null) {
                        if (list.isEmpty()) {
                            showEmpty()
                        } else {
                            when (songPointModel.pointType) {
                                // Type 4 builds the practice URL from pointId and type; every
                                // other type also passes songId to getSongsUrl.
                                4 -> {
                                    ClassActivity.start(
                                        activity,
                                        ClassActivity.getPracticeSongUrl(songPointModel.pointId,songPointModel.pointType),
                                        songPointModel.pointType,
                                        list[0].resources
                                    )
                                }
                                else -> {
                                    ClassActivity.start(
                                        activity,
                                        ClassActivity.getSongsUrl(
                                            songPointModel.pointId,
                                            songPointModel.songId,
                                            songPointModel.pointType
                                        ),
                                        songPointModel.pointType,
                                        list[0].resources
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Only network failures show this toast; a successful response with null data
                    // is silent.
                    toast("network failed")
                }
            })
    }

    /**
     * Every input comes from shared fields, so callers set mCurIndex, mPage and keyWord before
     * calling. The page size of 8 matches the hasMore threshold in the response handler.
     */
    fun search() {
        // Nothing to search in before the categories have come
        if (mCurIndex >= mSongsCategoryList.size) {
            return
        }

        Log.e("good", "position==" + mCurIndex+mSongsCategoryList[mCurIndex].songGroupId)



        val params: MutableMap<String?, String?> = LinkedHashMap()
        params["keyword"] = keyWord
        // The favorites category sends its sentinel id -1 here.
        params["songGroupId"] = mSongsCategoryList[mCurIndex].songGroupId.toString()
        params["pageNo"] = mPage.toString()
        params["songSeriesId"] = "2"
        params["pageSize"] = "8"
        EasyHttp.post(this).api(SearchSongsApi())
            .json(params)
            .request(object : HttpCallback<HttpData<List<SearchListModel>>>(this) {

                override fun onSucceed(data: HttpData<List<SearchListModel>>) {
                    val list = data.getData()
                    if (list != null && !list.isEmpty()) {
                        // A null group list passes this check but then returns through the elvis
                        // below, so only a non-empty group list changes the songs. An empty one
                        // clears the list only on page 1.
                        if (list.size != 0 && (list[0].songGroupList == null || list[0].songGroupList?.size != 0)
                        ) {

                            val groupModel = list[0].songGroupList?.get(0) ?: return
                            // Page 1 replaces the list; later pages append to it.
                            if (mPage == 1) {
                                mSongsList.clear()
                            }
                            // A full page means more may follow. For example, 5 records set
                            // hasMore to false, and scrolling then stops loading.
                            hasMore = groupModel.songPage?.records?.size!! >= 8
                            groupModel.songPage?.records?.forEach {
                                // Each record is stamped with its group's name before it is shown.
                                it.songGroupName = groupModel.songGroupName
                                mSongsList.add(it)
                            }
                            mSongsAdapter?.notifyDataSetChanged()
                        } else {
                            if (mPage == 1) {
                                mSongsList.clear()
                                mSongsAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads when the tab is shown again with nothing loaded, but not before the first resume
        // has happened.
        if (!hidden && mSongsList.isEmpty() && !isFirst) {
            initData()
        }
    }

    override fun initData() {

        EasyHttp.post(this).api(GetSongsApi()).request(object : HttpCallback<HttpData<List<SeriesSongsListModel>>>(this) {
            override fun onSucceed(data: HttpData<List<SeriesSongsListModel>>) {
                val list: List<SeriesSongsListModel>? = data.getData()
                if (list != null) {
                    if (list.isEmpty()) {
                        return
                    }
                    // Only the second series entry is used; its groups become the categories, and
                    // the group list object is kept for bounds checks.
                    mSongsGroupList = list[1].songList

                    mSongsList.clear()
                    mHotSongsList.clear()
                    // The first group's songs become both the current list and the saved hot list,
                    // which also drops any earlier search results.
                    list[1].songList?.get(0)
                        ?.songList?.let {
                            it.forEach {
                                mSongsList.add(it)
                                mHotSongsList.add(it)
                            }
                        }
                    mSongsAdapter?.notifyDataSetChanged()

                    // Rebuilt in the same order as the groups, so category index i matches group
                    // i.
                    mSongsCategoryList.clear()
                    list[1].songList?.forEach {
                        mSongsCategoryList.add(
                            SongsCategoryModel(
                                songGroupId = it.songGroupId,
                                it.songGroupName
                            )
                        )
                    }

                    // The favorites entries are appended at the end, and only once each, when
                    // logged in.
                    if (LoginManager.INSTANCE.isLoggedIn()) {
                        if (mSongsGroupList?.contains(mGroupCollModel) != true) {
                            mSongsGroupList?.add(mGroupCollModel)
                        }
                        if (!mSongsCategoryList.contains(mCategoryCollModel)) {
                            mSongsCategoryList.add(mCategoryCollModel)
                        }
                    }
                    // Falls back to the first category when the saved index is past the categories.
                    if (mCurIndex > mSongsCategoryList.size - 1) {
                        mCurIndex = 0
                    }
                    mCurCategoryName = mSongsCategoryList[mCurIndex].songGroupName!!
                    // Highlights the saved index; the song list still shows the hot songs loaded
                    // above.
                    mSongsCategoryAdapter?.setSelectedIndex(mCurIndex)
                    mSongsCategoryAdapter?.notifyDataSetChanged()
                    // Recorded last, so onResume compares against the state of this load.
                    mCurLoginStatus = LoginManager.INSTANCE.isLoggedIn()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The first resume only clears the flag, unless the login state changed since the load (the
        // pager resumes this page only when it is shown). Later resumes sync against the login state.
        if (isFirst && mCurLoginStatus == LoginManager.INSTANCE.isLoggedIn()) {
            isFirst = false
        } else {
            isFirst = false
            // With songs loaded and the login state unchanged, only the favorites entries are
            // added or removed to match the login state. Otherwise a full reload runs.
            if (mSongsList.isNotEmpty() && mCurLoginStatus == LoginManager.INSTANCE.isLoggedIn()) {
                if (LoginManager.INSTANCE.isLoggedIn()) {
                    if (mSongsGroupList?.contains(mGroupCollModel) != true) {
                        mSongsGroupList?.add(mGroupCollModel)
                    }
                    if (!mSongsCategoryList.contains(mCategoryCollModel)) {
                        mSongsCategoryList.add(mCategoryCollModel)
                        mSongsCategoryAdapter?.notifyDataSetChanged()
                    }
                } else {
                    if (mSongsGroupList?.contains(mGroupCollModel) == true) {
                        mSongsGroupList?.remove(mGroupCollModel)
                    }
                    if (mSongsCategoryList.contains(mCategoryCollModel)) {
                        mSongsCategoryList.remove(mCategoryCollModel)
                        mSongsCategoryAdapter?.notifyDataSetChanged()
                    }
                }
            } else {
                initData()
            }
        }
        // Paired with the close event in onPause to mark each visit to the tab.
        MobclickAgent.onEvent(context, "song_visit")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onEvent(context, "song_close")
    }
}
