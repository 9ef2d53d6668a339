package cn.com.velsatro.common.greendao.dbUtils;

import android.content.Context;

import java.util.List;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.page.common.bean.UserInfoDetail;

import com.app.test.textgreendao.db.DaoMaster;
import com.app.test.textgreendao.db.DaoSession;
import com.app.test.textgreendao.db.DealLogInfoDao;
import com.app.test.textgreendao.db.UserInfoDetailDao;

/**
 * Single access point to the app database: the one stored user row and the journal entries.
 */
public class DbManager {
    private static final String DB_NAME = "vtpro.db";

    private static DbManager instance;
    private DaoSession daoSession;

    private DbManager() {
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * Opens (and creates on first run) the database. Called from MyApplication.onCreate.
     */
    public synchronized void initGreenDao(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    // Other processes skip MyApplication's setup, so the session is opened here on first use.
    private synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            initGreenDao(MyApplication.getContext());
        }
        return daoSession;
    }

    public UserInfoDetailDao getDao() {
        return getDaoSession().getUserInfoDetailDao();
    }

    /**
     * Returns the stored user row, inserting an empty one first if there is none, so callers can
     * change it and write it back with getDao().update(..).
     */
    public synchronized UserInfoDetail getUserInfo() {
        List<UserInfoDetail> list = getDao().queryBuilder().limit(1).list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        UserInfoDetail userInfo = new UserInfoDetail();
        getDao().insert(userInfo);
        return userInfo;
    }

    public void insertLog(DealLogInfo dealLogInfo) {
        getDaoSession().getDealLogInfoDao().insert(dealLogInfo);
    }

    /**
     * Journal entries of one day, newest first. date is dd/MM/yyyy, the start of the stored date.
     */
    public List<DealLogInfo> retrieveLogByLatest(String date) {
        return getDaoSession().getDealLogInfoDao().queryBuilder()
                .where(DealLogInfoDao.Properties.Date.like(date + "%"))
                .orderDesc(DealLogInfoDao.Properties.Id)
                .list();
    }

    /**
     * Forgets the signed-in user. The journal is kept.
     */
    public void loginOut() {
        getDao().deleteAll();
    }
}
