/*
 * Drives the Songs tab and the Chinese songs tab of the main screen against the backend
 * replacement. open(tab, page, login) starts the app, optionally logs in and opens the tab. It
 * keeps the song list, category tabs and search box in fields that the helpers and tests share.
 * Checks cover the grouped song list and its tabs, the highlight that follows scrolling,
 * favourites, and the login and member gates in front of a song's pages. They also cover searching
 * and page-by-page loading of Chinese songs.
 */
package com.draveria.android.ui;

import static com.draveria.android.ui.Host.item;
import static com.draveria.android.ui.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveria.android.model.SongsModel;
import com.draveria.android.ui.activity.ClassActivity;
import com.draveria.android.ui.activity.PhoneLoginActivity;
import com.draveria.android.ui.activity.SongPointListActivity;
import com.draveria.android.ui.activity.WebActivity;
import com.draveria.android.ui.fragment.songs.ChineseSongsFragment;
import com.draveria.android.ui.fragment.songs.SongsFragment;
import com.quartet.piano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.manager.LoginManager;

/** The Songs tab and the Chinese songs tab. */
@RunWith(RobolectricTestRunner.class)
public class SongsTabsTest {

    private Activity main;
    private RecyclerView list;
    private RecyclerView tabs;
    private EditText search;

    /**
     * With login set, the account logs in before the tab opens, so the page is first shown already
     * logged in.
     */
    private void open(int tab, Class<? extends Fragment> page, boolean login) {
        main = Host.toMain();
        if (login) {
            Host.login();
        }
        Fragment fragment = Host.tab(main, tab, page);
        list = fragment.getView().findViewById(R.id.rv_songs_list);
        tabs = fragment.getView().findViewById(R.id.rv_songs_category);
        search = fragment.getView().findViewById(R.id.et_search);
    }

    private void tap(RecyclerView view, int position) {
        item(view, position).performClick();
        // 500 ms lets a tab jump's scroll or a song's request finish before the next check.
        Host.run(500);
    }

    private void favourite(int position) {
        item(list, position).findViewById(R.id.iv_favorite).performClick();
        // Host.run(0) delivers the favourite request's answer before the mark is checked.
        Host.run(0);
    }

    /**
     * Closes the page the previous tap opened, which returns to the list. It then taps the song at
     * position and returns the page that song opens.
     */
    private Activity open(int position) {
        Host.top().finish();
        Host.run(0);
        tap(list, position);
        return Host.top();
    }

    /**
     * Returns the index of the first category tab drawn in the highlight colour. It assumes one
     * tab is highlighted, since the scan has no upper bound.
     */
    private int highlighted() {
        for (int i = 0; ; i++) {
            // Each tab's item view is itself the TextView whose colour marks the selected group.
            if (((TextView) item(tabs, i)).getCurrentTextColor() == Color.parseColor("#AF81FE")) {
                return i;
            }
        }
    }

    @Test
    public void theSongsOfEveryGroupInOneListWithATabPerGroupAndFavouritesWhenLoggedIn() {
        open(R.id.ll_songs, SongsFragment.class, false);
        // Songs of all groups appear in one list, group by group, with one tab per group.
        assertEquals(List.of("Ode to Joy", "Minuet", "Twinkle Twinkle"), texts(list, R.id.tv_song_name));
        assertEquals(List.of("Classics", "Folk"), texts(tabs, R.id.tv_category_name));
        // A logged-out tap on a song leads to the login screen. After the login the tabs gain a
        // favourites tab, whose escaped name is checked.
        tap(list, 0);
        Host.login();
        assertEquals(List.of("Classics", "Folk", "\u6536\u85cf"), texts(tabs, R.id.tv_category_name));
    }

    @Test
    public void aTabJumpsToItsGroupAndDraggingMovesTheHighlightToTheGroupOfTheFirstSong() {
        open(R.id.ll_songs, SongsFragment.class, false);
        LinearLayoutManager songs = (LinearLayoutManager) list.getLayoutManager();
        // Tapping the Folk tab highlights it and scrolls the list so that Twinkle Twinkle, at
        // position 2, is the last song fully shown.
        tap(tabs, 1);
        assertEquals(1, highlighted());
        assertEquals(2, songs.findLastCompletelyVisibleItemPosition());
        // The first song shown is Minuet (Classics) at position 1, the index of the Folk tab.
        Host.drag(list, 20, 0);
        assertEquals(1, songs.findFirstVisibleItemPosition());
        // The highlight follows the first visible song back to the Classics tab.
        assertEquals(0, highlighted());
    }

    @Test
    public void theFavouriteMarkTogglesAndTheFavouritesTabListsTheFavourites() {
        open(R.id.ll_songs, SongsFragment.class, true);
        favourite(0);
        // The favourite mark is shown as the selected state of its icon.
        assertTrue(item(list, 0).findViewById(R.id.iv_favorite).isSelected());
        // tapped twice before the favourites come, they are listed once
        item(tabs, 2).performClick();
        // Measuring and laying out the tabs by hand, without running the looper, gives tab 2 a
        // view holder. That lets it be tapped a second time while the first request is still
        // pending.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(tabs.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tabs.getHeight(), View.MeasureSpec.EXACTLY));
        tabs.layout(tabs.getLeft(), tabs.getTop(), tabs.getRight(), tabs.getBottom());
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.run(500);
        // After both taps, the single favourite is listed exactly once.
        assertEquals(List.of("Ode to Joy"), texts(list, R.id.tv_song_name));
        favourite(0);
        // Tapping the mark in the favourites list removes the favourite and clears the mark.
        assertFalse(item(list, 0).findViewById(R.id.iv_favorite).isSelected());
    }

    @Test
    public void aSongOpensItsLessonPageOrItsPointListBehindTheLoginAndMemberGates() {
        open(R.id.ll_songs, SongsFragment.class, false);
        // Song 2 tapped while logged out leads to the login screen.
        tap(list, 2);
        assertTrue(Host.top() instanceof PhoneLoginActivity);
        Host.login();
        // Logged in but not a member, song 1 opens the payment page instead of its lessons.
        tap(list, 1);
        Activity page = Host.top();
        assertTrue(page instanceof WebActivity);
        assertEquals(main.getString(R.string.payment_page_url), page.getIntent().getStringExtra("url"));
        // Song 2 opens its lesson page for point 3031 without any membership.
        page = open(2);
        assertTrue(page instanceof ClassActivity);
        assertTrue(page.getIntent().getStringExtra("url").contains("pointId=3031&songId=3"));
        // Song 0 opens its point list, carrying the song with id 1.
        page = open(0);
        assertTrue(page instanceof SongPointListActivity);
        assertEquals(1, ((SongsModel) page.getIntent().getParcelableExtra("pointModel")).getSongId());
        // Making the account a member on the server and fetching the user info again lifts the
        // member gate for song 1.
        Host.server().setMemberFlag(LoginManager.INSTANCE.getUserId(), 1);
        LoginManager.fetchUserInfo();
        page = open(1);
        assertTrue(page.getIntent().getStringExtra("url").contains("pointId=3021&songId=2"));
    }

    @Test
    public void theSearchBoxSearchesAndATabOrAnEmptyBoxBringsBackEverySong() {
        open(R.id.ll_songs, SongsFragment.class, false);
        // Typing alone filters the list, without any editor action.
        search.setText("twin");
        Host.run(0);
        assertEquals(List.of("Twinkle Twinkle"), texts(list, R.id.tv_song_name));
        // Tapping a tab brings back all three songs even though the box still holds text.
        tap(tabs, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("minu");
        Host.run(0);
        assertEquals(List.of("Minuet"), texts(list, R.id.tv_song_name));
        // Emptying the box also restores every song.
        search.setText("");
        Host.run(0);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void chineseSongsCategoriesSearchPageByPageAsTheListScrolls() {
        open(R.id.ll_chinese_songs, ChineseSongsFragment.class, false);
        // The Chinese tab starts with its categories and two hot songs.
        assertEquals(List.of("Children", "Folk"), texts(tabs, R.id.tv_category_name));
        assertEquals(List.of("Two Tigers", "Little Swallow"), texts(list, R.id.tv_song_name));
        tap(tabs, 1);
        // The Folk category's first page holds 8 songs.
        assertEquals(8, list.getAdapter().getItemCount());
        // Dragging the finger up by 2000 pixels scrolls to the end, which loads the next page,
        // here one more song.
        Host.drag(list, 0, -2000);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Harvest Song", texts(list, R.id.tv_song_name).get(8));
    }

    @Test
    public void aChineseKeywordSearchesAndEmptyingTheBoxBringsBackTheHotSongsOnce() {
        open(R.id.ll_chinese_songs, ChineseSongsFragment.class, false);
        Host.login();
        search.setText("tig");
        // The keyword search runs on the keyboard's done action, not on typing.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.run(0);
        assertEquals(List.of("Two Tigers"), texts(list, R.id.tv_song_name));
        search.setText("");
        Host.run(0);
        // Emptying the box shows the two hot songs exactly once, not duplicated.
        assertEquals(List.of("Two Tigers", "Little Swallow"), texts(list, R.id.tv_song_name));
    }

    @Test
    public void chineseFavouritesAfterALoginOnAnotherTab() {
        open(R.id.ll_chinese_songs, ChineseSongsFragment.class, true);
        favourite(0);
        // Favouriting the first song and opening tab 2 lists just that song.
        tap(tabs, 2);
        assertEquals(List.of("Two Tigers"), texts(list, R.id.tv_song_name));
    }

    @Test
    public void aChineseSongOpensBehindTheLoginGate() {
        open(R.id.ll_chinese_songs, ChineseSongsFragment.class, false);
        tap(list, 0);
        assertTrue(Host.top() instanceof PhoneLoginActivity);
        Host.login();
        tap(list, 0);
        String url = Host.top().getIntent().getStringExtra("url");
        assertTrue(Host.top() instanceof ClassActivity);
        // The lesson URL must carry the point id, a song flag and, at its very end, the practice
        // route.
        assertTrue(url, url.contains("pointId=3041") && url.contains("isSong=true") && url.endsWith("#/practice"));
        // Song 1 opens its point list instead of a lesson page.
        assertTrue(open(1) instanceof SongPointListActivity);
    }
}
