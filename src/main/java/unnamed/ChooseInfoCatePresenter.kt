package unnamed

import com.google.gson.reflect.TypeToken
import com.tellerex.wisdom.bean.InfoCateTree
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 资讯分类：加载分类树，提交所选分类
 */
class ChooseInfoCatePresenter : BasePresenter<ChooseInfoCateView>() {

    fun loadData() {
        ApiClient.getService().getCategoryTree().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        val list: List<InfoCateTree> = JsonUtils.fromJson(
                            info.data.toString(), object : TypeToken<List<InfoCateTree>>() {}.type
                        )
                        view.setData(toNodes(list, null))
                    }

                    override fun onFailure() {
                        view.showResult(1, info.msg)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showResult(1, t.message.toString())
            }
        })
    }

    /**
     * 树节点：每个分类一个节点，子分类挂在其下
     */
    private fun toNodes(list: List<InfoCateTree>?, parent: TreeNode<String, InfoCateTree>?): MutableList<TreeNode<String, InfoCateTree>> {
        val nodes = mutableListOf<TreeNode<String, InfoCateTree>>()
        list?.forEach {
            val node = TreeNode(it.code, it.text, it)
            node.parent = parent
            node.children.addAll(toNodes(it.nodes, node))
            nodes.add(node)
        }
        return nodes
    }

    /**
     * @param infoCode 资讯编码
     * @param catCodes 分类编码，以逗号分隔
     */
    fun setInfoCate(infoCode: String, catCodes: String) {
        view.showLoading(true, "正在提交...")
        ApiClient.getService().publishCategory(infoCode, catCodes).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                val info = parseResult(response)
                handleResultCode(view.getHostActivity(), info.status, object : ResultCallback {
                    override fun onSuccess() {
                        view.showResult(0, info.msg)
                        // 延时跳转
                        DelayedTaskManager.getInstance().schedule(1, object : DelayedTaskManager.TaskCallback {
                            override fun run() {
                                view.commitSuccess()
                                DelayedTaskManager.getInstance().cancel()
                            }
                        })
                    }

                    override fun onFailure() {
                        view.showResult(1, info.msg)
                    }
                })
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.showLoading(false, "")
                view.showResult(1, t.message.toString())
            }
        })
    }
}
