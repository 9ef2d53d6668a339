/*
 * Turns any object into a map from its declared field names to their values by reflection, in the
 * order getDeclaredFields returns them; null input gives an empty map.
 */
package cn.com.velsatro.util

class ParamDataUtil {

    companion object {

        fun objectToMap(obj: Any?): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            if (obj == null) {
                return map
            }
            try {
                val c = obj.javaClass
                println(c)
                // Only fields declared on the runtime class itself are read, static ones included;
                // inherited fields are not.
                for (field in c.getDeclaredFields()) {
                    field.setAccessible(true) //如果类中的成员变量为private,在类外被调用，则该程序运行时，需取消安全检查
                    val varName = field.getName()
                    var value = field.get(obj) //利用java的反射机制，通过反射获取当前传入对象的所有属性值
                    // Null values become empty strings because the map only holds non-null values.
                    if (value == null) value = ""
                    map[varName] = value
                }
            } catch (e: Exception) {
                // If a field read throws, the loop stops and the entries gathered so far are
                // returned.
                e.printStackTrace()
            }
            return map
        }


    }

}
