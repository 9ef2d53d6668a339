/*
 * Declares the three roles of the login screen: Model issues network requests and returns their
 * Disposable, View lists the screen operations the presenter may call, and Presenter is the
 * abstract class that joins them through BasePresenter<Model, View>.
 */
package cn.com.velsatro.page.common.fm.login

import android.os.Bundle
import cn.com.velsatro.common.mvpframe.base.BaseModel
import cn.com.velsatro.common.mvpframe.base.BasePresenter
import cn.com.velsatro.common.mvpframe.base.BaseView
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * description ：登录页面
 */
interface LoginContract {

    interface Model: BaseModel{
        /**
         * Each Model call hands its result to the given BaseObserver and returns a Disposable that
         * can cancel the request.
         */
        fun pwdLogin(map: HashMap<String,String>,baseObserver: BaseObserver<LoginBean>): Disposable

        fun getAreaCode(baseObserver: BaseObserver<SelectAreaBean>): Disposable
    }

    interface View: BaseView{
        fun switchLoginMethod(type : String) //切换登录方式

        fun close() //关闭页面

        fun goAcounntManager(bundle: Bundle) //跳转到账号管理页面

        fun goLoginBunding(bundle: Bundle) //跳转到登录绑定账号界面

        fun showOrHiddenPwd() //显示隐藏密码

        fun setDefaultAreaCode(areaData : MutableList<SelectAreaObjDetail>) //设置区号代码

        fun showTel(tel : String , countryNum : String?,countryName : String?) //显示本地保存的手机号码
    }

    abstract class Presenter: BasePresenter<Model,View>(){
        /**
         * isMobileLogin tells the presenter whether mobile holds a phone number rather than an
         * email address; LoginActivity derives it from the input field's type.
         */
        abstract fun pwdLogin(mobile : String?, pwd : String? , isMobileLogin : Boolean) //密码登录

        abstract fun getAreaCode(isGetDefault : Boolean) //获取手机区号

        abstract fun setSelectAreaData(areaCodeData: SelectAreaObjDetail) //设置选中的区号

        abstract fun saveUserData(loginBean: LoginBean) //保存用户数据

        abstract fun showLocalTel(areaData : MutableList<SelectAreaObjDetail>) //显示本地已保存的手机号码

        abstract fun dealLoginData(loginBean: LoginBean,userTel : String,userPassword : String?)
    }
}
