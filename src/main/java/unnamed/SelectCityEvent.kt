package unnamed

import com.tellerex.wisdom.bean.ProvinceBean

/**
 * A city picked in ChooseHomeTownAct; position is the page to open next.
 */
class SelectCityEvent(val position: Int, val city: ProvinceBean.City)
