package unnamed

import com.tellerex.wisdom.bean.ProvinceBean

/**
 * Pairs a province id with its bean; it has no logic.
 */
class ProvinceItem(val provinceId: Int, val bean: ProvinceBean)
