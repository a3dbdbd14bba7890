/*
 * Receives result messages, loading state, notice that a submission went through, and a
 * CertifyInfoBean to show.
 */
package unnamed

import com.tellerex.wisdom.bean.CertifyInfoBean

/**
 * View side of personal verification (RealVerificationAct), fed by CertifyUploadPresenter.
 */
interface PersonalCertifyView : BaseView {
    fun showResult(code: Int, msg: String)

    fun commitSuccess()

    fun showLoading(loading: Boolean, message: String)

    fun setInfo(bean: CertifyInfoBean)
}
