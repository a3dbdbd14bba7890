package unnamed

import com.tellerex.wisdom.bean.ProvinceBean

/**
 * A province picked in ChooseHomeTownAct; position is the page to open next.
 */
class ProvinceSelectedEvent(val position: Int, val province: ProvinceBean)
