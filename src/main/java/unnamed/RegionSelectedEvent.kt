package unnamed

import com.tellerex.wisdom.bean.ProvinceBean

/**
 * A county picked in ChooseHomeTownAct; position is the page after the county page.
 */
class RegionSelectedEvent(val position: Int, val county: ProvinceBean.City.County)
