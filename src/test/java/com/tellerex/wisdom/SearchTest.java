/*
 * Drives the search screens under Robolectric, each test starting from freshStart. The home search
 * bar leads to the pre-search screen, whose keyboard search action opens the result screen; the
 * result screen's own box then runs later searches on the same list. Server replies arrive
 * asynchronously, so every check polls with waitUntil. Rows are redrawn on changes, so the helpers
 * row, findTitle and followButton look views up again on each call instead of keeping references.
 */
package com.tellerex.wisdom;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.wisdom.mvp.ui.activity.ArticleDetailAct;
import com.tellerex.wisdom.mvp.ui.activity.SearchPreAct;
import com.tellerex.wisdom.mvp.ui.activity.SearchResultAct;
import com.google.gson.Gson;
import com.tellerex.wisdom.bean.HomeInfoListBean.Info;
import com.tellerex.wisdom.mvp.ui.adapter.SearchResultAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.AppEventBus;
import unnamed.SwitchHomeTabEvent;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: search from the home tab's bar, the hot words, the results and what can be done with them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Runs before every test so each one begins from the same state, whatever order the tests
        // run in.
        freshStart();
    }

    /** Home search bar -> hot words -> a typed keyword -> highlighted results, paged; follow a found writer; open a result. */
    @Test
    public void searchFromHomeBar() {
        login("13800000005");
        MainActivity main = AppStart.startToMain();
        // The bar may not exist until the main screen has laid out, so clicking it before this
        // wait could hit a null view.
        waitUntil("the search bar", () -> main.findViewById(R.id.mTvSearchBar) != null);
        main.findViewById(R.id.mTvSearchBar).performClick();
        SearchPreAct pre = follow(main, SearchPreAct.class);
        EditText box = pre.findViewById(R.id.mEdtSearch);
        // Passes only when the hint is set and the same word also appears as text somewhere in the
        // window, so the hot-word reply has been shown and not just stored.
        waitUntil("the default word", () -> box.getHint() != null
                && texts(pre.getWindow().getDecorView()).contains(box.getHint().toString()));
        assertTrue(((RecyclerView) pre.findViewById(R.id.mSearchHotRecycler)).getAdapter().getItemCount() > 3);

        // onEditorAction with IME_ACTION_SEARCH runs the box's editor listener just as the
        // keyboard's search key would.
        box.setText("的");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultAct result = follow(pre, SearchResultAct.class);
        RecyclerView list = result.findViewById(R.id.mRecyclerView);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() > 1);
        // Each poll scrolls to the last row, which asks for the next page; a count above eight is
        // taken to mean a second page was appended.
        waitUntil("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > 8;
        });
        TextView title = findTitle(list, "的");
        Spanned shown = (Spanned) title.getText();
        // Example: for the title "我的家", at is 1, and exactly one ForegroundColorSpan must cover
        // [1, 2), so the highlight is neither missing nor applied twice.
        int at = title.getText().toString().indexOf('的');
        assertEquals(1, shown.getSpans(at, at + 1, ForegroundColorSpan.class).length);

        // The result screen has its own box, and this search refills the same list, so list stays
        // valid.
        EditText again = result.findViewById(R.id.mEdtSearch);
        again.setText("美食");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the writer card", () -> findText(list, "相关作者") != null);
        // The label is saved as a String because followButton finds a new view each time; clicking
        // twice returns the follow to its starting state.
        String before = followButton(list).getText().toString();
        followButton(list).performClick();
        waitUntil("the follow", () -> !before.equals(followButton(list).getText().toString()));
        followButton(list).performClick();
        waitUntil("the follow back", () -> before.equals(followButton(list).getText().toString()));
        // row climbs from the title to the whole list row, and clicking that row opens the
        // article.
        row(findTitle(list, "美食")).performClick();
        follow(result, ArticleDetailAct.class);

        // rows bound again to other items, as recycling does: at most three thumbnails; a strip's "more" posts its item's code now
        List<Info> data = ((SearchResultAdapter) list.getAdapter()).getData();
        // Position of the first type 1 item, which is the layout with several thumbnails.
        int one = data.indexOf(data.stream().filter(i -> i.getType_id() == 1).findFirst().get());
        View four = rebind(list, one, Info.class, i -> i.setImg_url_list(new ArrayList<>(Collections.nCopies(4, "img/logo.png"))));
        // Four URLs are bound, but the layout is expected to hold only three image children.
        assertEquals(3, ((ViewGroup) four.findViewById(R.id.mMultiImgLayout)).getChildCount());
        // The Gson round trip makes a separate copy, so changing its type and code leaves the
        // original type 3 item in the list as it was.
        Info strip = new Gson().fromJson(new Gson().toJson(data.stream().filter(i -> i.getType_id() == 3).findFirst().get()), Info.class);
        strip.setType_id(2);
        strip.setMore_category_code("food");
        ((SearchResultAdapter) list.getAdapter()).addData(strip);
        RecyclerView videos = rebind(list, data.size() - 1, Info.class, i -> i.setMore_category_code("tech")).findViewById(R.id.mHorizontalRecycler);
        List<String> codes = new ArrayList<>();
        // Subscribe before the click, so the event posted by "more" is recorded in codes.
        Disposable d = AppEventBus.getDefault().toObservable(SwitchHomeTabEvent.class).subscribe(e -> codes.add(e.getCode()));
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        // The "more" view is the strip's last item, and it has no view holder until the scroll has
        // laid it out.
        waitUntil("the strip's end", () -> videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1) != null);
        videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.mMoreLayout).performClick();
        // Unsubscribing stops later events from being added. The list must then hold exactly
        // "tech", the code bound last, and not "food".
        AppEventBus.getDefault().unsubscribe(d);
        assertEquals(List.of("tech"), codes);
    }

    /** A blank box searches the default word; a blank keyword on the result page is refused; dislike and report drop rows. */
    @Test
    public void blankKeywordDislikeAndReport() {
        login("13800000001");
        // The pre-search screen is built directly, without the main screen or its search bar.
        SearchPreAct pre = Robolectric.buildActivity(SearchPreAct.class).setup().get();
        EditText box = pre.findViewById(R.id.mEdtSearch);
        RecyclerView bar = pre.findViewById(R.id.mSearchBarRecycler);
        // the hot-word reply sets the hint and the bar's one default word together
        waitUntil("the default word", () -> bar.getAdapter().getItemCount() > 0);
        // The box is still empty here, so this search is expected to use the default word shown as
        // the hint.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultAct result = follow(pre, SearchResultAct.class);
        // the default word's search first: its reply, if it came after the next search's, would replace those rows
        waitUntil("the default word's results", () -> result.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
        EditText query = result.findViewById(R.id.mEdtSearch);
        assertEquals(box.getHint().toString(), query.getText().toString());
        query.setText(" ");
        // The listener is called through the shadow because EditText.onEditorAction returns
        // nothing; false means a keyword that is only a space starts no search.
        assertFalse(shadowOf(query).getOnEditorActionListener().onEditorAction(query, EditorInfo.IME_ACTION_SEARCH, null));

        // A dislike removes the row straight away; a report must also be given a reason.
        searchAndDrop(result, "古镇", "不感兴趣", null);
        searchAndDrop(result, "露营", "举报", "标题夸张");
    }

    /**
     * Searches the keyword, opens the delete menu of the first shown row whose title contains it,
     * picks the choice and, when reason is non-null, the reason, then waits until no shown title
     * contains the keyword. The keyword must appear in some result title, or the first wait never
     * succeeds.
     */
    private static void searchAndDrop(SearchResultAct result, String keyword, String choice, String reason) {
        RecyclerView list = result.findViewById(R.id.mRecyclerView);
        EditText query = result.findViewById(R.id.mEdtSearch);
        query.setText(keyword);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(keyword, () -> findTitle(list, keyword) != null);
        row(findTitle(list, keyword)).findViewById(R.id.mIvTypeDelete).performClick();
        View pop = ArticleTest.root(shownDialog());
        // The choice is clicked only once the pop's root has a height, that is, after it has been
        // laid out.
        waitUntil("the pop laid out", () -> pop.findViewById(R.id.mRootLayout).getHeight() > 0);
        clickText(pop, choice);
        if (reason != null) {
            waitUntil("the reasons", () -> findText(pop, reason) != null);
            row(findText(pop, reason)).performClick();
        }
        // findTitle only looks at attached rows, so this checks that no row on screen still
        // matches.
        waitUntil("the row removed", () -> findTitle(list, keyword) == null);
    }

    /** The follow button of the writer 美食日记 in the found writers' card (rows are redrawn on a change). */
    private static TextView followButton(RecyclerView list) {
        // Two levels: the outer row holding the "相关作者" label gives the inner writers list, and
        // that list's row for the writer gives the button.
        View writers = row(findText(list, "相关作者")).findViewById(R.id.mRecommendRecycler);
        return row(findText(writers, "美食日记")).findViewById(R.id.mTvBtn);
    }

    /** The list row that holds the view. */
    static View row(View v) {
        // Returns the child of the nearest enclosing RecyclerView, so for a view in a nested list
        // it gives the inner list's row. v must sit inside some RecyclerView row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first title text view in the list that holds the text. */
    private static TextView findTitle(RecyclerView list, String part) {
        // Looks only at attached children, not every adapter item, in layout order, and returns
        // null when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.mTvTitle);
            if (t != null && t.getText().toString().contains(part)) {
                return t;
            }
        }
        return null;
    }
}
