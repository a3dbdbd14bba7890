/*
 * Declares the callbacks a presenter uses to drive a company verification screen: result messages,
 * commit success, a loading indicator and the loaded company info.
 */
package unnamed

import com.tellerex.wisdom.bean.CompanyCertifyInfoBean

/**
 * View side of company verification (CompanyVerificationAct), fed by CompanyCertifyPresenter.
 */
interface CompanyCertifyView : BaseView {
    fun showResult(code: Int, msg: String)

    fun commitSuccess()

    fun showLoading(loading: Boolean, message: String)

    fun setInfo(bean: CompanyCertifyInfoBean)
}
