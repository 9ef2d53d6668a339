package cn.com.velsatro.common.greendao.dbUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One journal line: when it was written (epoch millis and dd/MM/yyyy HH:mm:ss), the text, the
 * error part and the user it belongs to. Written by JournalUtils, read back by date.
 */
@Entity
public class DealLogInfo {
    @Id(autoincrement = true)
    private Long id;
    private String timeStamp;
    private String date;
    private String log;
    private String errorMsg;
    private String userId;

    @Generated
    public DealLogInfo(Long id, String timeStamp, String date, String log, String errorMsg,
            String userId) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.date = date;
        this.log = log;
        this.errorMsg = errorMsg;
        this.userId = userId;
    }

    @Generated
    public DealLogInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLog() {
        return this.log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
