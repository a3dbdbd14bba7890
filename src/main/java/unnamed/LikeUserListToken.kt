/*
 * Gson type token for deserializing a mutable list of like users.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.tellerex.wisdom.bean.CommentReplyBean

class LikeUserListToken : TypeToken<MutableList<CommentReplyBean.Top.LikeUser>>()
