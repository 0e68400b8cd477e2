/*
 * Builds a Groupie adapter in a plain Robolectric activity without the server. It holds two
 * lottery filter rows, a select-all row and two placeholder rows. The filter rows join a
 * SelectionGroup whose callback redraws the whole adapter, so a toggle shows up in the row's check
 * icon. Each check is read as the drawable resource its ImageView background was created from.
 */
package com.briderix.pie

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.data.bean.lottery.QueryAllLottery
import com.briderix.pie.host.Screens
import com.briderix.pie.ui.zygote.main.LotteryFilterItem
import com.briderix.pie.ui.zygote.main.NoResultItem
import com.briderix.pie.ui.zygote.main.SelectAllItem
import com.briderix.pie.ui.zygote.main.WaitForResultItem
import com.briderix.pie.ui.zygote.main.getItems
import com.briderix.pie.ui.zygote.main.toItems
import com.briderix.pie.utils.tools.Selection
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lottery filter rows in a selection group, the select-all row and the placeholders. */
@RunWith(RobolectricTestRunner::class)
class FilterRowsTest {
    @Test
    fun rowsShowAndToggleTheirSelection() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GroupAdapter<GroupieViewHolder>()
        // A starts checked and B does not, so the group's first selection holds only A.
        val rows = listOf(LotteryFilterItem(QueryAllLottery(lotteryName = "A"), true), LotteryFilterItem(QueryAllLottery(lotteryName = "B"), false))
        // The group is not kept in a variable. The rows reach it through setGroup, which its init
        // calls for each of them.
        Selection.SelectionGroup(rows) { adapter.notifyDataSetChanged() }
        val selectAll = SelectAllItem(Selection.SelectState.PartSelect)
        val items = rows + selectAll + NoResultItem() + WaitForResultItem()
        adapter.addAll(items)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Idling the main looper lets the RecyclerView lay out, so that view holders exist for
        // findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle()
        fun row(i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun check(i: Int) = shadowOf(row(i).findViewById<ImageView>(R.id.cb).background).createdFromResId

        assertEquals(listOf("A", "B", "全选", "暂无数据", "等待开奖"), Screens.texts(list))
        // A checked row shows img_check_f and an unchecked one img_check_n. The select-all row in
        // PartSelect shows img_check_p.
        assertEquals(listOf(R.drawable.img_check_f, R.drawable.img_check_n, R.drawable.img_check_p), (0..2).map(::check))
        // B is clicked first, then A. Each click is followed by an idle so that the callback's
        // redraw is applied. B ends up selected and A not.
        for (i in listOf(1, 0)) {
            row(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(R.drawable.img_check_n, R.drawable.img_check_f), (0..1).map(::check))
        // The select-all state is set directly and only that row is notified. AllSelect shows the
        // checked icon and NoneSelect the unchecked one.
        for ((state, icon) in listOf(Selection.SelectState.AllSelect to R.drawable.img_check_f, Selection.SelectState.NoneSelect to R.drawable.img_check_n)) {
            selectAll.state = state
            adapter.notifyItemChanged(2)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(icon, check(2))
        }
        // getItems and toItems both give back the items in adapter order, placeholders included.
        assertEquals(items, adapter.getItems())
        assertEquals(items, adapter.toItems())
    }
}
