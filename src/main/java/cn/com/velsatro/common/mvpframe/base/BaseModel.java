package cn.com.velsatro.common.mvpframe.base;

/**
 * Marker for the Model side of an MVP contract. Each contract's Model interface adds its own
 * request methods.
 */
public interface BaseModel {
}
