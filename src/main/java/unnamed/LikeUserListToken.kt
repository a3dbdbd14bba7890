package unnamed

import unnamed.TypeToken
import com.tellerex.wisdom.bean.CommentReplyBean

/**
 * Subclassing keeps the full generic list type available at runtime despite erasure.
 */
class LikeUserListToken : TypeToken<MutableList<CommentReplyBean.Top.LikeUser>>()
