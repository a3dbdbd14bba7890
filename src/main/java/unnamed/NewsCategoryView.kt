/*
 * View callbacks that take one NewsCateBean and a list of SysCat entries.
 */
package unnamed

import com.tellerex.wisdom.bean.NewsCateBean

interface NewsCategoryView : BaseView {
    fun setList(cate: NewsCateBean)

    fun setRecommandList(list: List<NewsCateBean.SysCat>)
}
