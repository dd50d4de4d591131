/*
 * Describes a generic type such as Result<OrderBean> at runtime so Gson can parse into it. A null
 * argument array becomes an empty one, and getOwnerType returns null, as for a top-level type.
 */
package app.palm.api.service;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    public final Class rawType;//原始类型
    public final Type[] typeArgs;//参数类型数组

    public ParameterizedTypeImpl(Class rawType, Type[] typeArgs) {
        this.rawType = rawType;
        this.typeArgs = typeArgs != null ? typeArgs : new Type[]{};
    }


    @Override
    public Type[] getActualTypeArguments() {
        return typeArgs;//返回表示此类型实际类型参数的Type对象的数组。
    }

    @Override
    public Type getOwnerType() {
        return null; //返回Type对象，表示此类型是其成员之一的类型。
    }

    @Override
    public Type getRawType() {
        return rawType; //返回Type对象，表示声明此类型的类或接口。
    }

}
