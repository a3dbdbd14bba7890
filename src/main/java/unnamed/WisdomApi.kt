/*
 * Declares the app's server endpoints for Retrofit, which builds an implementation whose methods
 * each return an unsent Call; nothing goes out until the caller runs execute() or enqueue(). Paths
 * are relative and resolve against the Retrofit base URL, except getStringByUrl and getByUrl,
 * whose @Url argument is the whole address. @Query values go into the URL, while @Field and
 * @FieldMap values form a form-encoded body that needs @FormUrlEncoded; @Body methods send a
 * prepared RequestBody. Deletes that carry a body use @HTTP with hasBody = true, since Retrofit's
 * @DELETE takes none. Lists page either by page number or by a lastInfoId cursor.
 */
package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The annotation covers every method, but it matters for the Map<String, Any> parameters of
 * updateBaseInfo, addShortVideo and getNearbyList. Without it, Kotlin exposes those parameters as
 * Map<String, ? extends Object>, and Retrofit refuses the method when it parses it, so removing
 * the annotation breaks those three calls at runtime rather than at compile time. Map<String,
 * String> in updateCertify needs no help because String is final. Map entries are sent as their
 * values' string form, so the Any values may be numbers or strings. The Call<String> return types
 * also need a converter on the Retrofit instance that can produce a String.
 */
@JvmSuppressWildcards // Retrofit refuses the wildcard Kotlin writes for Map<String, Any>
interface WisdomApi {
    /*------------------------------主页------------------------------*/

    /**
     * 获取首页数据
     */
    @GET("Home/Get")
    fun getHome(): Call<String>


    /**
     * 获取首页推荐作者
     */
    @GET("Home/Writer/Random")
    fun getRandomWriter(): Call<String>

    /**
     * 搜索主页
     */
    @GET("Home/Search")
    fun searchHome(@Query("strKeywords")strKeywords: String,@Query("lastInfoId")lastInfoId:Int): Call<String>

    /**
     * 获取搜索框提示磁贴
     */
    @GET("Home/SearchSelector")
    fun getSearchSelector(): Call<String>

    /*------------------------------系统------------------------------*/

    /**
     * 系统初始化
     */
    @GET("Sys/Init")
    fun initSystem(): Call<String>

    /**
     * 图片上传
     */
    @POST("Sys/ImgUpload")
    fun uploadImage(@Body body: RequestBody): Call<String>

    /**
     * 获取验证码
     */
    @GET("Sys/VCode")
    fun getVerifyCode(@Query("phoneNum")phoneNum:String): Call<String>

    /*------------------------------七牛------------------------------*/

    /**
     * 获取七牛上传Token
     */
    @GET("Qiniu/UploadToken")
    fun getUploadToken(): Call<String>

    /**
     * 获取七牛微视频地址
     */
    @GET("Qiniu/ShortVideo/Url")
    fun getShortVideoUrl(@Query("strKeyUrl")strKeyUrl:String): Call<String>

    /*------------------------------用户------------------------------*/

    /**
     * 用户验证码登录
     */
    @FormUrlEncoded
    @POST("User/LoginByVCode")
    fun loginByVCode(@Field("phoneNum")phoneNum:String, @Field("strVCode")strVCode:String): Call<String>

    /**
     * 修改用户个人信息
     */
    @FormUrlEncoded
    @PUT("User/BaseInfo")
    fun updateBaseInfo(@FieldMap params: Map<String,Any>): Call<String>

    /**
     * 获取用户中心
     */
    @GET("User/UserCenter")
    fun getUserCenter(): Call<String>


    /**
     * 获取个人信息
     */
    @GET("User/BaseInfo")
    fun getBaseInfo(): Call<String>

    /**
     * 编辑用户资信
     */
    @FormUrlEncoded
    @PUT("User/Certify")
    fun updateCertify(@FieldMap params: Map<String,String>): Call<String>

    /**
     * 获取用户类别
     */
    @GET("User/Category")
    fun getUserCategories(): Call<String>

    /**
     * 编辑用户类别
     */
    @FormUrlEncoded
    @PUT("User/Category")
    fun updateCategories(@Field("strCatIds")strCatIds:String): Call<String>

    /**
     * 获取用户资信
     */
    @GET("User/Certify")
    fun getCertify(): Call<String>

    /**
     * 提交营业执照
     */
    @PUT("User/Org/Certify")
    fun submitOrgCertify(@Body body: RequestBody): Call<String>

    /**
     * 获取营业执照
     */
    @GET("User/Org/Certify")
    fun getOrgCertify(): Call<String>

    /**
     * 选取头像
     */
    @FormUrlEncoded
    @POST("User/Face/Update")
    fun updateFace(@Field("face_url")faceUrl:String): Call<String>

    /**
     * 获取用户账户信息
     */
    @GET("User/Account")
    fun getAccount(@Query("strCode")code:String): Call<String>

    /**
     * 获取用户账户信息列表
     */
    @GET("User/Account/Info/List")
    fun getAccountInfoList(@Query("intTypeId")typeId:Int,
                           @Query("strCode")code:String,
                           @Query("page")page: Int): Call<String>

    /**
     * 获取用户搜素搜索结果
     */
    @GET("User/Follow/List")
    fun searchFollows(@Query("strKeywords")keyword:String,@Query("page")page: Int): Call<String>

    /*------------------------------关注------------------------------*/

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("Operate/User/Follow")
    fun followUser(@Field("strCode")userCode: String): Call<String>

    /**
     * 获取关注列表
     */
    @GET("User/Follow/List")
    fun getFollowList(@Query("page")page: Int): Call<String>

    /*------------------------------粉丝------------------------------*/

    /**
     * 获取粉丝列表
     */
    @GET("User/Fan/List")
    fun getFanList(@Query("page")page: Int): Call<String>

    /**
     * 获取用户搜素搜索结果
     */
    @GET("User/Fan/List")
    fun searchFans(@Query("strKeywords")keyword:String,@Query("page")page: Int): Call<String>

    /*------------------------------注册------------------------------*/

    /**
     * 注册新账号
     */
    @FormUrlEncoded
    @POST("User/Reg")
    fun register(@Field("phoneNum")phoneNum:String,@Field("strPswd")pswd:String,@Field("strVCode")vCode:String): Call<String>

    /*------------------------------信息------------------------------*/

    /**
     * 获取资讯分类树
     */
    @GET("Category/Info/Tree")
    fun getCategoryTree(): Call<String>

    /**
     * 按分类获取资讯列表
     */
    @GET("Info/Category")
    fun getCategoryInfoList(@Query("strCatCode")catCode: String,@Query("lastInfoId")lastInfoId: Int): Call<String>

    /**
     * 获取信息详情
     */
    @GET("Info/Detail")
    fun getInfoDetail(@Query("strInfoCode")code: String): Call<String>

    /**
     * 获取用户INFOlist
     */
    @GET("Info/List/UserSNS")
    fun getSnsInfoList(@Query("typeId")typeId: Int,@Query("page")page: Int): Call<String>

    /**
     * 访问用户INFO列表
     */
    @GET("Info/UserList")
    fun getUserInfoList(@Query("page")page: Int): Call<String>

    /**
     * 获取热点
     */
    @GET("Info/HotList")
    fun getHotList(): Call<String>

    /**
     * 获取草稿
     */
    @GET("Info/Draft")
    fun getDraft(@Query("strInfoCode")code: String): Call<String>

    /**
     * 发布资讯
     */
    @POST("Info/Publish")
    fun publishInfo(@Body body: RequestBody): Call<String>

    /**
     * 更新资讯发布类别
     */
    @FormUrlEncoded
    @POST("Info/Publish/Category")
    fun publishCategory(@Field("strInfoCode") code: String,@Field("strCatCodes")catCodes:String): Call<String>

    /**
     * 更新封面图片
     */
    @FormUrlEncoded
    @POST("Info/Publish/Cover")
    fun updateCoverImages(@Field("strInfoCode")code: String,@Field("imgUrlList")imgList:String): Call<String>

    /**
     * 获取微视频列表
     */
    @GET("Info/ShortVideo/List")
    fun getShortVideoList(@Query("lastInfoId")lastId: Int): Call<String>

    /**
     * 发布微视频
     */
    @FormUrlEncoded
    @POST("Info/ShortVideo/Add")
    fun addShortVideo(@FieldMap params: Map<String,Any>): Call<String>

    /**
     * 获取微视频播放信息
     */
    @GET("Info/ShortVideo/Player")
    fun getShortVideoPlayer(@Query("strInfoCode")code: String,@Query("bln4Next")next: Int):Call<String>

    /**
     * 获取用户微视频播放信息
     */
    @GET("Info/ShortVideoByUser/Player")
    fun getUserShortVideoPlayer(@Query("strInfoCode")code: String,@Query("bln4Next")next: Int):Call<String>

    /**
     * 获取直播播放信息
     */
    @GET("Info/Live/Player")
    fun getLivePlayer(@Query("strCode")code: String):Call<String>

    /**
     * 获取文章和图文评论列表
     */
    @GET("Info/Comment/List")
    fun getComments(@Query("strCode")code: String,@Query("page")page: Int): Call<String>

    /**
     * 获取评论回复列表
     */
    @GET("Info/Comment/Reply/List")
    fun getCommentReplies(@Query("strCode")code: String,@Query("page")page: Int): Call<String>

    /*------------------------------操作------------------------------*/

    /**
     * 喜欢资讯
     */
    @FormUrlEncoded
    @POST("Operate/Info/Like")
    fun likeInfo(@Field("strCode")infoCode: String): Call<String>

    /**
     * 收藏资讯
     */
    @FormUrlEncoded
    @POST("Operate/Info/Fav")
    fun favInfo(@Field("strCode")infoCode: String): Call<String>

    /**
     * 转载资讯
     */
    @FormUrlEncoded
    @POST("Operate/Info/Forward")
    fun forwardInfo(@Field("strCode")infoCode: String): Call<String>

    /**
     * 对资讯进行评论
     */
    @FormUrlEncoded
    @POST("Operate/Info/Reply")
    fun replyInfo(@Field("strCode")infoCode: String,@Field("strText")text: String): Call<String>

    /**
     * 对评论进行回复
     */
    @FormUrlEncoded
    @POST("Operate/Comment/Reply")
    fun replyComment(@Field("strCode")code: String,@Field("strText")text: String): Call<String>

    /**
     * 对评论进行点赞
     */
    @FormUrlEncoded
    @POST("Operate/Comment/Like")
    fun likeComment(@Field("strCode")code: String, @Field("blnRtLikedUsers")users: Int): Call<String>

    /**
     * 资讯不感兴趣
     */
    @FormUrlEncoded
    @POST("Operate/Info/DontShow")
    fun hideInfo(@Field("strCode")infoCode: String): Call<String>

    /**
     * 屏蔽用户的资讯
     */
    @FormUrlEncoded
    @POST("Operate/User/DontShow")
    fun hideUser(@Field("strCode")userCode: String): Call<String>

    /**
     * 举报资讯
     */
    @FormUrlEncoded
    @POST("Operate/Info/Report")
    fun reportInfo(@Field("strCode")code: String, @Field("strReason")reason: String): Call<String>

    /**
     * 删除资讯回复
     */
    @HTTP(method = "DELETE", path = "Operate/Info/Reply", hasBody = true)
    fun deleteInfoReply(@Body body: RequestBody): Call<String>

    /**
     * 删除
     */
    @HTTP(method = "DELETE", path = "Operate/Info", hasBody = true)
    fun deleteInfo(@Body body: RequestBody): Call<String>

    /**
     * 删除
     */
    @HTTP(method = "DELETE", path = "Operate/Info/Fav", hasBody = true)
    fun deleteFav(@Body body: RequestBody): Call<String>

    /**
     * 删除
     */
    @HTTP(method = "DELETE", path = "Operate/Info/Forward", hasBody = true)
    fun deleteForward(@Body body: RequestBody): Call<String>

    /**
     * 删除
     */
    @HTTP(method = "DELETE", path = "Operate/Info/History", hasBody = true)
    fun deleteHistory(@Body body: RequestBody): Call<String>

    /**
     * 清空
     */
    @HTTP(method = "DELETE", path = "Operate/SNS/ClearAll", hasBody = true)
    fun clearAllSns(@Body body: RequestBody): Call<String>

    /*------------------------------直播------------------------------*/

    /**
     * 留言
     */
    @FormUrlEncoded
    @POST("Operate/Live/Reply")
    fun replyLive(@Field("strCode")code: String,@Field("strContent")content: String): Call<String>

    /**
     * 退出直播间
     */
    @GET("App/Live/Leave")
    fun leaveLive(@Query("code")code: String): Call<String>

    /**
     * 获取直播列表
     */
    @GET("App/Live/List")
    fun getLiveList(@Query("intIsFollow")isFollow: Int,@Query("page")page: Int): Call<String>

    /*------------------------------红包------------------------------*/

    /**
     * 获取红包首页数据
     */
    @GET("RedPacket/Home")
    fun getRedPacketHome(): Call<String>

    /**
     * 抢红包
     */
    @FormUrlEncoded
    @POST("RedPacket/Capture")
    fun captureRedPacket(@Field("strCode")code: String): Call<String>

    /**
     * 获取当前红包信息
     */
    @GET("RedPacket")
    fun getRedPacket(@Query("strCode")code: String): Call<String>

    /*------------------------------附近------------------------------*/

    /**
     * 获取附近信息
     */
    @GET("Map/NearBy")
    fun getNearbyList(@QueryMap params: Map<String,Any>): Call<String>
    /*------------------------------消息------------------------------*/

    /**
     * 获取互动消息列表
     */
    @GET("Msg/Interactive/List")
    fun getInteractiveMessages(@Query("page")page: Int): Call<String>
    /*------------------------------其他------------------------------*/

    /**
     * 获取分享文案及URL地址
     */
    @GET("Share/Info")
    fun getShareInfo(@Query("typeId")typeId:Int,@Query("strCode")strCode:String): Call<String>

    /**
     * 按URL获取字符串内容
     */
    @GET
    fun getStringByUrl(@Url url: String): Call<String>

    /**
     * 下载
     */
    @GET
    @Streaming
    fun getByUrl(@Url url: String): Call<ResponseBody>

}
