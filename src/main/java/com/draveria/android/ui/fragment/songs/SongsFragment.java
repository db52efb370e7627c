/*
 * Shows songs grouped into categories, with a horizontal tab strip above a vertical song list.
 * initData fetches the groups, flattens the first series' groups into songsList (stamping each
 * song with its group name) and builds one tab per group, appending a favorites tab (id -1, always
 * last) when logged in. The two lists follow each other: tapping a tab scrolls to that group's
 * first song, and dragging the list selects the tab of the first visible song. The search box and
 * the favorites tab each replace songsList's contents in place. songGroupList, categoryList,
 * songsList, currentIndex and isSearchResult are shared by all these paths.
 */
package com.draveria.android.ui.fragment.songs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import com.draveria.android.app.AppActivity;
import com.draveria.android.app.AppFragment;
import app.audio.SiteLinkOpener;
import app.manager.LoginManager;
import app.ui.style.EnvConfig;
import com.draveria.android.ui.adapter.SongsCategoryAdapter;
import com.draveria.android.ui.adapter.SongsListAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.http.api.DelSongsApi;
import com.draveria.android.http.api.GetCollListApi;
import com.draveria.android.http.api.GetSongsApi;
import com.draveria.android.http.api.GetSongsPointApi;
import com.draveria.android.http.api.SaveSongsApi;
import com.draveria.android.http.api.SearchSongsApi;
import com.draveria.android.http.model.HttpData;
import com.draveria.android.model.SearchListModel;
import com.draveria.android.model.SeriesSongsListModel;
import com.draveria.android.model.SongPointModel;
import com.draveria.android.model.SongsCategoryModel;
import com.draveria.android.model.SongsListModel;
import com.draveria.android.model.SongsModel;
import com.draveria.android.model.SongsPointListModel;
import com.draveria.android.other.TopSmoothScroller;
import com.draveria.android.ui.activity.ClassActivity;
import com.draveria.android.ui.activity.SongPointListActivity;
import com.quartet.piano.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 *    desc   : 乐谱列表
 */
public final class SongsFragment extends AppFragment<AppActivity> {

    /**
     * Static holder whose newInstance builds the fragment; callers reach it as
     * SongsFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    private SongsListAdapter songsAdapter;
    /**
     * The one list the songs adapter is built on, so every path clears and refills it in place and
     * then notifies the adapter instead of assigning a new list. Positions from adapter callbacks
     * index into it, whether it holds group songs, search matches or favorites.
     */
    private final List<SongsModel> songsList = new ArrayList<>();
    private SongsCategoryAdapter songsCategoryAdapter;
    /**
     * Tab models backing the category adapter; after initData index i matches songGroupList index
     * i, with the favorites tab last when logged in.
     */
    private final List<SongsCategoryModel> categoryList = new ArrayList<>();
    /**
     * Groups of the first series from the last successful load, null before it; the favorites
     * group is appended to this same list so tab positions line up with it.
     */
    private List<SongsListModel> songGroupList;
    /**
     * Set while a favorite add or remove is in flight so a second tap is ignored; cleared in that
     * request's onEnd.
     */
    private boolean isRequesting;
    /**
     * Cleared at the end of the first onResume; until then onHiddenChanged and the list-empty
     * check in onResume do not reload.
     */
    private boolean isFirst = true;
    /**
     * Lazy lookups: the first getValue runs findViewById and later calls reuse that result.
     */
    private final Lazy<RecyclerView> rvSongs = LazyKt.lazy(() -> findViewById(R.id.rv_songs_list));
    /**
     * Tab index last chosen; currentIndex == songGroupList.size() - 1 is how the code recognises
     * that the favorites tab is showing.
     */
    private int currentIndex;
    private final Lazy<RecyclerView> rvCategory = LazyKt.lazy(() -> findViewById(R.id.rv_songs_category));
    private final Lazy<EditText> etSearch = LazyKt.lazy(() -> findViewById(R.id.et_search));
    /**
     * Login state as of the last successful initData (or construction); onResume compares it with
     * the live state to spot a login or logout.
     */
    private boolean isLoggedIn = LoginManager.INSTANCE.isLoggedIn();
    private String curCategoryName = "";
    private TopSmoothScroller smoothScroller;
    /**
     * Id -1 marks the favorites entries; the tab click handler treats id -1 at the last position
     * as favorites.
     */
    private SongsListModel favoriteGroup = new SongsListModel(-1, "Fav", null);
    private SongsCategoryModel favoriteCategory = new SongsCategoryModel(-1, "Fav");
    /** True while songsList holds search matches instead of the groups' songs. */
    private boolean isSearchResult;

    @Nullable
    public SongsListAdapter getMSongsAdapter() {
        return songsAdapter;
    }

    public void setMSongsAdapter(@Nullable SongsListAdapter adapter) {
        songsAdapter = adapter;
    }

    @Nullable
    public SongsCategoryAdapter getMSongsCategoryAdapter() {
        return songsCategoryAdapter;
    }

    public void setMSongsCategoryAdapter(@Nullable SongsCategoryAdapter adapter) {
        songsCategoryAdapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_songs_layout;
    }

    /**
     * Builds both adapters and their listeners; each adapter is created only when an activity is
     * attached, otherwise null is installed.
     */
    @Override
    protected void initView() {
        // Swapped before any load so the favorites entries appended later carry the localized
        // label.
        if (!EnvConfig.INSTANCE.isEnglish()) {
            favoriteGroup = new SongsListModel(-1,"收藏",null);
            favoriteCategory = new SongsCategoryModel(-1,"收藏");
        }
        smoothScroller = new TopSmoothScroller(getContext());
        RecyclerView songsRv = getRvSongs();
        if (songsRv != null) {
            FragmentActivity activity = getActivity();
            SongsListAdapter listAdapter = null;
            if (activity != null) {
                songsRv.setLayoutManager(new ExtraSpaceLayoutManager(songsRv, getActivity()));
                listAdapter = new SongsListAdapter(activity, songsList, new SongsListAdapter.OnSongClickListener() {
                    @Override
                    public void onSongClick(int position) {
                        // Routing: logged out goes to the login screen; a song with hasFree 0 for
                        // a non-VIP user opens the payment page; exactly one point opens it
                        // directly; null or several points open SongPointListActivity with the
                        // whole model under "pointModel".
                        SongsModel model = songsList.get(position);
                        LoginManager loginManager = LoginManager.INSTANCE;
                        if (loginManager.isLoggedIn()){
                            if (model.getHasFree() == 0 && !loginManager.isVipUser()){//非免费且不是VIP用户
                                SiteLinkOpener.INSTANCE.openPaymentPage(songsRv.getContext());
                                return;
                            }else {
                                if (model.getSongPoints() != null && model.getSongPoints().size() == 1){
                                    SongPointModel songPoint = model.getSongPoints().get(0);
                                    // Point types other than 1 and 2 are rewritten to 1 on the
                                    // model itself, so a point of type 3 opens as type 1.
                                    if (songPoint.getPointType() != 1 && songPoint.getPointType() != 2){
                                        songPoint.setPointType(1);
                                    }
                                    openSongPoints(songPoint);
                                }else {
                                    Intent intent = new Intent(getActivity(), SongPointListActivity.class);
                                    intent.putExtra("pointModel",model);
                                    Activity currentActivity = getActivity();
                                    if (currentActivity != null) {
                                        currentActivity.startActivity(intent);
                                    }
                                }

                            }
                        } else {
                            Intent intent = new Intent(getActivity(), loginManager.getLoginActivity());
                            activity.startActivity(intent);
                        }
                        // Logged for login redirects and opened songs but not for the payment
                        // branch, which returns first; the event id is "song_" followed by the
                        // song name.
                        MobclickAgent.onEvent(songsRv.getContext(),"song_"+model.getSongName());
                    }

                    @Override
                    public void onFavoriteClick(int position) {
                        toggleFavorite(position);
                    }
                });
            }
            setMSongsAdapter(listAdapter);
            songsRv.setAdapter(getMSongsAdapter());
            songsRv.addOnScrollListener(new RecyclerView.OnScrollListener(){
                // True from a user drag until the list goes idle, so scrolls that start without a
                // drag, such as those from tab clicks, do not move the tab selection.
                private boolean scrolling;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // settling keeps the previous flag
                    switch (newState){
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            scrolling = true;
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            scrolling = false;
                            break;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!scrolling){
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)){
                        return;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid
                    // out, which the check below skips.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if(firstVisibleItemPosition>=0){
                        SongsModel songsModel = songsList.get(firstVisibleItemPosition);
                        SongsCategoryAdapter selectedAdapter = getMSongsCategoryAdapter();
                        // Nothing to do when the selected tab is already this song's group.
                        if (selectedAdapter != null && Objects.equals(categoryList.get(selectedAdapter.getSelectedIndex()).getSongGroupName(), songsModel.getSongGroupName())){
                            return;
                        }
                        // Selects the first tab whose group name equals the visible song's and
                        // redraws every tab; if no tab matches, the selection stays.
                        for(int i=0;i<categoryList.size();i++){
                            SongsCategoryModel categoryModel = categoryList.get(i);
                            if (Objects.equals(categoryModel.getSongGroupName(), songsModel.getSongGroupName())){
                                curCategoryName = songsModel.getSongGroupName();
                                SongsCategoryAdapter indexAdapter = getMSongsCategoryAdapter();
                                if (indexAdapter != null) {
                                    indexAdapter.setSelectedIndex(i);
                                }
                                SongsCategoryAdapter categoryAdapter = getMSongsCategoryAdapter();
                                if(categoryAdapter == null){
                                    return;
                                }
                                categoryAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            });
        }
        RecyclerView categoryRv = getRvCategory();
        if (categoryRv != null) {
            FragmentActivity activity = getActivity();
            SongsCategoryAdapter categoryAdapter = null;
            if (activity != null) {
                categoryRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                categoryAdapter = new SongsCategoryAdapter(activity, categoryList, new SongsCategoryAdapter.OnCategoryClickListener() {
                    @Override
                    public void onCategoryClick(int position) {
                        // Ignores clicks before the first load and positions outside
                        // songGroupList.
                        if(songGroupList == null || songGroupList.isEmpty() || position<0 || position>songGroupList.size()-1){
                            return;
                        }
                        // && binds tighter than ||, so search results alone force a rebuild;
                        // otherwise a rebuild is needed only when leaving the favorites tab. With
                        // five groups plus favorites at index 5, currentIndex 5 and a click on 2
                        // gives true.
                        boolean needRefresh = isSearchResult || currentIndex == songGroupList.size() - 1 && songGroupList.get(currentIndex).getSongGroupId() == -1 && position != currentIndex;
                        currentIndex = position;
                        SongsListModel model = songGroupList.get(position);
                        // The list is cleared and redrawn at once so old songs don't linger, then
                        // loadCollectionList fills it when its response arrives.
                        if (model.getSongGroupId() == -1 && position == songGroupList.size()-1){//收藏
                            songsList.clear();
                            RecyclerView.Adapter adapter = getMSongsAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            loadCollectionList();
                            return;
                        }
                        if (needRefresh){
                            isSearchResult = false;
                            songsList.clear();
                            if (songGroupList != null){
                                // Restores the flattened group songs; these are the objects
                                // initData already stamped with their group names.
                                for (SongsListModel groupModel : songGroupList){
                                    if (groupModel.getSongList() != null){
                                        for (SongsModel song : groupModel.getSongList()){
                                            songsList.add(song);
                                        }
                                    }
                                }
                            }
                            RecyclerView.Adapter adapter = getMSongsAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        List<SongsModel> models = model.getSongList();
                        if(models == null || models.isEmpty()){
                            return;
                        }
                        // Target is the list position of the group's first song, found with
                        // indexOf.
                        int scroll = songsList.indexOf(models.get(0));
                        if(songsRv != null){
                            // scrollToPosition jumps at once so the target gets laid out; the
                            // posted smooth scroll runs after that layout pass with the same
                            // target.
                            songsRv.scrollToPosition(scroll);
                        }
                        if(smoothScroller != null){
                            smoothScroller.setTargetPosition(scroll);
                        }
                        if(songsRv != null){
                            songsRv.post(() -> scrollToCurrent(SongsFragment.this));
                        }
                    }

                    // Skips quietly when the list view or its layout manager is missing.
                    private void scrollToCurrent(SongsFragment fragment) {
                        RecyclerView view = fragment.getRvSongs();
                        if (view != null) {
                            RecyclerView.LayoutManager manager = view.getLayoutManager();
                            if (manager != null) {
                                manager.startSmoothScroll(fragment.smoothScroller);
                            }
                        }
                    }
                });
            }
            setMSongsCategoryAdapter(categoryAdapter);
            categoryRv.setAdapter(getMSongsCategoryAdapter());
        }
        EditText searchText = getEtSearch();
        if(searchText != null) {
            // Only the IME done action starts a search; see onSearchAction.
            searchText.setOnEditorActionListener((view, actionId, event) -> onSearchAction(SongsFragment.this, view, actionId, event));
        }
        TextView searchView = getEtSearch();
        if(searchView != null) {
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every non-empty edit searches page 1. Clearing the text after a search reloads
                    // the groups' songs.
                    String keyword = null;
                    if (s != null) {
                        keyword = s.toString();
                    }
                    if (keyword == null || keyword.isEmpty()) {
                        if (isSearchResult) {
                            initData();
                        }
                        return;
                    }
                    // Each edit sends its own request, so typing "ab" searches "a" and then "ab".
                    searchSong(keyword, 1);
                }
            });
        }
    }

    /**
     * Returns true on every path, consuming every editor action; only done with non-empty text
     * searches page 1.
     */
    private static boolean onSearchAction(SongsFragment fragment, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String keyword = null;
            EditText text = fragment.getEtSearch();
            if (text != null) {
                Editable editable = text.getText();
                if (editable != null) {
                    keyword = editable.toString();
                }
            }
            if (keyword == null || keyword.isEmpty()) {
                return true;
            }
            fragment.searchSong(keyword, 1);
        }
        return true;
    }

    /**
     * First call resolves the view; the layout must be inflated by then.
     */
    private RecyclerView getRvSongs(){
        return rvSongs.getValue();
    }

    private EditText getEtSearch(){
        return etSearch.getValue();
    }

    private RecyclerView getRvCategory(){
        return rvCategory.getValue();
    }

    /**
     * Order matters: songs are flattened and shown, tabs rebuilt, favorites appended, then the
     * saved tab index clamped and reselected. A null or empty result changes nothing.
     */
    @Override
    protected void initData() {
        PostRequest request = EasyHttp.post(this).api(new GetSongsApi());
        request.request(new HttpCallback<HttpData<List<SeriesSongsListModel>>>(this) {
            @Override
            public void onSucceed(@NonNull HttpData<List<SeriesSongsListModel>> data) {
                List<SeriesSongsListModel> result = data.getData();
                if (result != null && !result.isEmpty()) {
                    // Only the first series is used; the field shares this list object, so
                    // appending favoriteGroup below keeps it index-aligned with categoryList.
                    List<SongsListModel> songGroupList = result.get(0).getSongList();
                    SongsFragment.this.songGroupList = songGroupList;
                    songsList.clear();
                    isSearchResult = false;
                    if(songGroupList!=null){
                        for (SongsListModel model : songGroupList){
                            if (model.getSongList() != null){
                                for (SongsModel songsModel : model.getSongList()){
                                    // The stamped group name is what the scroll listener matches
                                    // against tab names.
                                    songsModel.setSongGroupName(model.getSongGroupName());
                                    songsList.add(songsModel);
                                }
                            }
                        }
                    }
                    RecyclerView.Adapter adapter = getMSongsAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    categoryList.clear();
                    if(songGroupList != null){
                        for(SongsListModel model : songGroupList){
                            categoryList.add(new SongsCategoryModel(model.getSongGroupId(),model.getSongGroupName()));
                        }
                    }
                    LoginManager loginManager = LoginManager.INSTANCE;
                    if (loginManager.isLoggedIn()){
                        // Net effect: favoriteGroup is appended only when the list exists and does
                        // not already contain it, so repeated loads add it once.
                        if (songGroupList == null || !songGroupList.contains(favoriteGroup)){
                            if (songGroupList != null) {
                                songGroupList.add(favoriteGroup);
                            }
                        }
                        if (!categoryList.contains(favoriteCategory)){
                            categoryList.add(favoriteCategory);
                        }
                    }
                    // Resets an index past the end of the tabs to 0.
                    if (currentIndex > categoryList.size() - 1){
                        currentIndex = 0;
                    }
                    // String.valueOf turns a null name into "null".
                    curCategoryName = String.valueOf(categoryList.get(currentIndex).getSongGroupName());
                    SongsCategoryAdapter categoryAdapter = getMSongsCategoryAdapter();
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedIndex(currentIndex);
                    }
                    RecyclerView.Adapter tabsAdapter = getMSongsCategoryAdapter();
                    if (tabsAdapter != null) {
                        tabsAdapter.notifyDataSetChanged();
                    }
                    // Records the login state this load was built for, for onResume's comparison.
                    isLoggedIn = loginManager.isLoggedIn();
                }
            }
        });
    }

    /**
     * Searches this tab's series (id 1) for the keyword, as the Chinese-songs tab does, and shows
     * the matching songs of every group in place of the list.
     */
    private void searchSong(String keyword, int pageIndex) {
        // Both callers pass pageIndex 1; the series id, page size 8 and keyword go in a JSON body.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("keyword", keyword);
        map.put("pageNo", String.valueOf(pageIndex));
        map.put("songSeriesId", "1");
        map.put("pageSize", "8");
        EasyHttp.post(this).api(new SearchSongsApi()).json(map).request(new HttpCallback<HttpData<List<SearchListModel>>>(this) {
            @Override
            public void onSucceed(@NonNull HttpData<List<SearchListModel>> data) {
                // A null payload keeps the current list; an empty one clears it and still marks it
                // as a search result.
                if (data.getData() == null) {
                    return;
                }
                songsList.clear();
                // Makes the next tab click rebuild the group list and a cleared search box reload
                // through initData.
                isSearchResult = true;
                for (SearchListModel series : data.getData()) {
                    if (series.getSongGroupList() == null) {
                        continue;
                    }
                    for (SearchListModel.SongGroup group : series.getSongGroupList()) {
                        if (group.getSongPage() != null && group.getSongPage().getRecords() != null) {
                            for (SongsModel song : group.getSongPage().getRecords()) {
                                song.setSongGroupName(group.getSongGroupName());
                                songsList.add(song);
                            }
                        }
                    }
                }
                RecyclerView.Adapter adapter = getMSongsAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces songsList with the favorites while the favorites tab (the last) is still the one
     * chosen. A null result leaves the list empty.
     */
    private void loadCollectionList() {
        PostRequest request = EasyHttp.post(this).api(new GetCollListApi());
        request.request(new HttpCallback<HttpData<List<SongsModel>>>(SongsFragment.this) {
            @Override
            public void onSucceed(@NonNull HttpData<List<SongsModel>> data) {
                List<SongsModel> list = data.getData();
                // Drops the response when the user has left the favorites tab (always last) before
                // it arrived, or groups were never loaded.
                if(list == null || songGroupList == null || currentIndex != songGroupList.size() - 1){
                    return;
                }
                songsList.clear();
                songsList.addAll(list);
                RecyclerView.Adapter adapter = getMSongsAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEnd(@Nullable Call call) {
                super.onEnd(call);
            }
        });
    }

    /**
     * When shown again after being hidden, reloads only if the list is empty and the first resume
     * has already happened.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && songsList.isEmpty() && !isFirst) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes this page only when it is shown, so even its first resume reloads
        // after a login change since the load.
        if (!isFirst || isLoggedIn != LoginManager.INSTANCE.isLoggedIn()) {
            // A changed login state always reloads: logged out at load time and logged in now
            // gives false != true and initData adds favorites. With the same state and songs on
            // screen, the favorites entries are only patched locally below.
            if (songsList.isEmpty() || isLoggedIn != LoginManager.INSTANCE.isLoggedIn()) {
                initData();
            }else {
                LoginManager loginManager = LoginManager.INSTANCE;
                if (loginManager.isLoggedIn()){
                    if (songGroupList == null || !songGroupList.contains(favoriteGroup)){
                        if (songGroupList != null) {
                            songGroupList.add(favoriteGroup);
                        }
                    }
                    if (!categoryList.contains(favoriteCategory)){
                        categoryList.add(favoriteCategory);
                        if (songsCategoryAdapter != null) {
                            songsCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (songGroupList != null && songGroupList.contains(favoriteGroup)){
                        if (songGroupList != null) {
                            songGroupList.remove(favoriteGroup);
                        }
                    }
                    if (categoryList.contains(favoriteCategory)){
                        categoryList.remove(favoriteCategory);
                        if (songsCategoryAdapter != null) {
                            songsCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // From here on, later resumes and unhides may reload.
        isFirst = false;
        // Paired with the "song_close" event in onPause.
        MobclickAgent.onEvent(getContext(),"song_visit");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onEvent(getContext(),"song_close");
    }

    /**
     * Fetches the song's points; a non-empty result opens ClassActivity with a URL from point id,
     * song id and type plus the first entry's resources, an empty one shows the empty state, null
     * does nothing.
     */
    private void openSongPoints(SongPointModel songPointModel) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("songId", String.valueOf(songPointModel.getSongId()));
        PostRequest request = EasyHttp.post(SongsFragment.this).json(map).api(new GetSongsPointApi());
        request.request(new HttpCallback<HttpData<List<SongsPointListModel>>>(SongsFragment.this) {
            @Override
            public void onFail(@Nullable Exception e) {
                super.onFail(e);
                // Runs after the base failure handling.
                toast("network failed");
            }

            @Override
            public void onSucceed(@NonNull HttpData<List<SongsPointListModel>> data) {
                List<SongsPointListModel> result = data.getData();
                if( result != null){
                    if(result.isEmpty()){
                        showEmpty();
                    }else{
                        ClassActivity.Companion.start(getActivity(), ClassActivity.Companion.getSongsUrl(songPointModel.getPointId(),songPointModel.getSongId(),songPointModel.getPointType()),songPointModel.getPointType(),data.getData().get(0).getResources());
                    }
                }

            }
        });

    }

    /**
     * The parameter shadows the tab index field: here it is a songsList position. hasFavorite 1
     * calls DelSongsApi, anything else SaveSongsApi.
     */
    private void toggleFavorite(int currentIndex) {
        SongsModel model;
        if (songsList.isEmpty() || currentIndex < 0 || currentIndex > songsList.size()-1){
            return;
        }
        if (isRequesting){
            return;
        }

        isRequesting = true;
        // The model is captured now, so a success flips the flag on this object, e.g. 1 becomes 0
        // after a removal.
        model = songsList.get(currentIndex);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("songId", String.valueOf(model.getSongId()));
        PostRequest request = EasyHttp.post(SongsFragment.this).json(map);
        request.api(model.getHasFavorite() == 1 ? new DelSongsApi() : new SaveSongsApi());
        request.request(new HttpCallback<HttpData<String>>(SongsFragment.this) {

            @Override
            public void onSucceed(@NonNull HttpData<String> data) {
                // Only code 200 counts as success; any other code leaves the flag and shows a
                // toast.
                if (data.getCode() == 200) {
                    model.setHasFavorite(model.getHasFavorite() == 1 ? 0 : 1);
                    RecyclerView.Adapter adapter = getMSongsAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(currentIndex);
                    }
                } else {
                    toast("Favorite Song Failed");
                }
            }

            @Override
            public void onEnd(@Nullable Call call) {
                super.onEnd(call);
                // Runs after success or failure, so the next favorite tap is accepted.
                isRequesting = false;
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public SongsFragment newInstance() {
            return new SongsFragment();
        }
    }
}
