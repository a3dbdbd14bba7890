/*
 * Robolectric tests drive the live tab of the main screen and a live room against the server
 * reached through server(). Each test resets state with freshStart, may log in, selects a page of
 * the live tab, reads its laid-out rows, opens a room by clicking its row, and checks the room's
 * header, chat, goods, praise list and red-packet dialogs. livePage must run before any list is
 * read, because the page fragments exist only once the tab is selected and the page title is
 * tapped. The guest run checks the empty followed page and that sending chat brings up the login
 * prompt.
 */
package com.tellerex.wisdom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellerex.wisdom.bean.LiveDynamicInfo;
import com.tellerex.wisdom.mvp.ui.activity.LiveDetailAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;

/** Job 10: the live tab (HomeTabFragment, LiveListFragment) and the live room (LiveDetailAct). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Each test starts from freshStart, so login state and server data from another test cannot
     * change which rooms or chat lines appear.
     */
    @Before
    public void fresh() {
        freshStart();
    }

    /** The live tab of a main screen, on the page with the given title; returns that page's view. */
    private static View livePage(MainActivity main, String title) {
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(3).select();
        // The tab's pages appear after the tab is selected, so the title is waited for before it
        // is clicked; clicking earlier would find no view.
        waitUntil("the live tab", () -> findText(main.getWindow().getDecorView(), title) != null);
        clickText(main.getWindow().getDecorView(), title);
        // Only the followed title maps to isFollow 1; any other title maps to 0 and returns the
        // first child fragment whose argument is 0.
        int isFollow = "关注".equals(title) ? 1 : 0;
        for (Fragment f : main.mHomeFourFragment.getChildFragmentManager().getFragments()) {
            if (f.requireArguments().getInt("isFollow") == isFollow) {
                return f.requireView();
            }
        }
        // Reached only when no child fragment of mHomeFourFragment carries the wanted isFollow
        // argument.
        throw new AssertionError("no page " + title);
    }

    private static List<String> rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels makes the RecyclerView bind rows
        // before their texts are read; rows below that height are not bound and so are not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** Opens the room of this title from the live list of a main screen. */
    private static LiveDetailAct openRoom(MainActivity main, RecyclerView list, String title) {
        // findText returns the view holding the title; climbing until the parent is the list
        // itself reaches the row's item view, which takes the click.
        View row = findText(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // follow is given main and the expected class, and its result is used as the opened room.
        return follow(main, LiveDetailAct.class);
    }

    private static RecyclerView chat(LiveDetailAct room) {
        // The chat list is the first child of mCommentLayout; a layout that puts another view
        // first would break this cast.
        return (RecyclerView) ((ViewGroup) room.findViewById(R.id.mCommentLayout)).getChildAt(0);
    }

    @Test
    public void liveTabListsRoomsAndRoomShowsChatGoodsAndRedPacket() {
        // Logs in as an account that follows at least one host, before the main screen starts.
        login("13800000002");
        MainActivity main = AppStart.startToMain();
        View followed = livePage(main, "关注");
        waitUntil("the followed hosts' rooms", () -> rows(followed.findViewById(R.id.mRecyclerView)).contains("科技新品发布会"));
        // A room that is on the featured page must be missing here, which shows the followed page
        // filters rather than showing every room.
        assertFalse(rows(followed.findViewById(R.id.mRecyclerView)).contains("深夜食堂开播啦"));
        View page = livePage(main, "精选");
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitUntil("the rooms", () -> rows(list).contains("深夜食堂开播啦"));
        List<String> rows = rows(list);
        // If the second title were missing, indexOf would give -1 and the check fails;
        // rows.toString puts the whole list in the failure message.
        assertTrue(rows.toString(), rows.indexOf("深夜食堂开播啦") < rows.indexOf("川西自驾回放"));

        LiveDetailAct room = openRoom(main, list, "科技新品发布会");
        RecyclerView chat = chat(room);
        waitUntil("the room", () -> rows(chat).contains("财经小李：主播好"));
        assertEquals("科技观察", ((TextView) room.findViewById(R.id.mTvOwnerName)).getText().toString());
        assertEquals("L101", ((TextView) room.findViewById(R.id.mTvOwnerId)).getText().toString());
        assertTrue(rows(room.findViewById(R.id.mGoodsRecycler)).contains("智能手表"));
        // Only checks that the praise list has at least one item, not what it shows.
        assertTrue(((RecyclerView) room.findViewById(R.id.mPraiseRecycler)).getAdapter().getItemCount() > 0);

        ((TextView) room.findViewById(R.id.mEdtContent)).setText("  续航怎么样  ");
        room.findViewById(R.id.mTvSend).performClick();
        // The sent text must appear with its surrounding spaces trimmed and with the sender's name
        // and a full-width colon before it, as in the room's existing line.
        waitUntil("the sent line", () -> rows(chat).contains("财经小李：续航怎么样"));
        // A successful send must empty the input box.
        assertEquals("", ((TextView) room.findViewById(R.id.mEdtContent)).getText().toString());

        assertEquals(View.VISIBLE, room.findViewById(R.id.mIvRedPacket).getVisibility());
        room.findViewById(R.id.mIvRedPacket).performClick();
        waitUntil("the closed red packet", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("直播间红包"));
        shownDialog().findViewById(R.id.mIvEnvelopes).performClick();
        waitUntil("the opened red packet",
                () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).toString().contains("恭喜您获得"));
        // Taking the packet hides its icon, which is why a second packet is pushed in below before
        // clicking again.
        waitUntil("the taken packet gone", () -> room.findViewById(R.id.mIvRedPacket).getVisibility() == View.GONE);

        // another packet comes to the room: its own name, code and amount
        shownDialog().dismiss();
        // showRedPacket is called directly with a new code, which makes the icon clickable again;
        // the dialogs must then show this packet's name and a 0.50 amount, not the first packet's.
        room.showRedPacket(new LiveDynamicInfo.Data.RedPacket("RP100", true));
        room.findViewById(R.id.mIvRedPacket).performClick();
        waitUntil("the new closed red packet", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("新人红包"));
        shownDialog().findViewById(R.id.mIvEnvelopes).performClick();
        waitUntil("the new opened red packet",
                () -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).toString().contains("恭喜您获得 0.50 元"));
    }

    @Test
    public void guestSeesNoFollowedRoomsAndIsAskedToLogInToChat() {
        // No login, so the app runs as a guest.
        MainActivity main = AppStart.startToMain();
        View followed = livePage(main, "关注");
        // A guest's followed page shows its empty layout instead of rows.
        waitUntil("the empty followed page", () -> followed.findViewById(R.id.mEmptyLayout).getVisibility() == View.VISIBLE);
        RecyclerView list = livePage(main, "精选").findViewById(R.id.mRecyclerView);
        waitUntil("the rooms", () -> rows(list).contains("科技新品发布会"));
        LiveDetailAct room = openRoom(main, list, "科技新品发布会");
        // Waits for chat rows so the room has finished loading before the send is tried.
        waitUntil("the chat", () -> rows(chat(room)).size() > 0);
        ((TextView) room.findViewById(R.id.mEdtContent)).setText("你好");
        room.findViewById(R.id.mTvSend).performClick();
        waitUntil("the login pop", () -> shownDialog() != null
                && texts(shownDialog().getWindow().getDecorView()).contains("您的登录信息已失效，请重新登录"));
        // Unlike the logged-in send, the typed text stays in the box when login is asked for.
        assertEquals("你好", ((TextView) room.findViewById(R.id.mEdtContent)).getText().toString());
    }
}
