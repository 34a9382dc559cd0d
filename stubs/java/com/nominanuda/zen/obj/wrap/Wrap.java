// Stand-in for nominanuda zen's com.nominanuda.zen.obj.wrap.Wrap: typed live views (java.lang.reflect.Proxy) on org.json objects.
package com.nominanuda.zen.obj.wrap;

import com.nominanuda.zen.obj.Obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A wrapper reads and writes its JSON object: a no-arg method reads the key of its name, a one-arg
 * method writes it (null as JSON null) and returns the wrapper. Absent or JSON null reads as null
 * (0 or false for primitives); numbers are converted to the declared type; nested objects and
 * lists of them come back as wrappers on the same JSON. An interface carrying @WrapType is wrapped as the type its
 * "type" field names. Two wrappers are equal when they view the same JSONObject.
 */
public class Wrap {
	public static final Wrap WF = new Wrap();

	public <T> T wrap(Class<T> type) {
		return wrap(new JSONObject(), type);
	}

	public <T> T wrap(JSONObject o, Class<T> type) {
		Class<?> concrete = concreteType(o, type);
		Class<?>[] ifaces = type.isAssignableFrom(concrete)
			? new Class<?>[]{concrete} : new Class<?>[]{concrete, type};
		return type.cast(Proxy.newProxyInstance(concrete.getClassLoader(), ifaces, new Handler(o, concrete, null)));
	}

	/**
	 * A parsed JSON value (JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL) as
	 * the given type: wrappers, List/Map of them, Obj, String, numbers, Boolean.
	 */
	public Object convert(Object json, Type type) {
		return fromJson(json, type, Object.class);
	}

	private static Class<?> concreteType(JSONObject o, Class<?> declared) {
		WrapType wt = declared.getAnnotation(WrapType.class);
		if (wt != null) {
			String type = o.optString("type", null);
			for (int i = 0; i < wt.values().length; i++) {
				if (wt.values()[i].equals(type)) {
					return wt.types()[i];
				}
			}
		}
		return declared;
	}

	private class Handler implements InvocationHandler {
		private final JSONObject mJson;
		private final Class<?> mType;
		private final Object mImpl;

		Handler(JSONObject json, Class<?> type, Object impl) {
			mJson = json;
			mType = type;
			mImpl = impl;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String name = m.getName();
			int n = args == null ? 0 : args.length;
			if (m.getDeclaringClass() == Object.class) {
				switch (name) {
					case "equals":
						Handler other = handlerOf(args[0]);
						return other != null && other.mJson == mJson;
					case "hashCode":
						return System.identityHashCode(mJson);
					default:
						return mJson.toString();
				}
			}
			Method implMethod = mImpl != null ? implMethod(m) : null;
			if (implMethod != null) {
				try {
					implMethod.setAccessible(true);
					return implMethod.invoke(mImpl, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			if (name.equals("unwrap") && n == 0) {
				return mJson;
			}
			if (name.equals("as") && n == 2) {
				Class<?> myType = (Class<?>) args[0];
				return Proxy.newProxyInstance(myType.getClassLoader(), new Class<?>[]{myType},
					new Handler(mJson, myType, args[1]));
			}
			if (n == 0) {
				return fromJson(mJson.opt(name), m.getGenericReturnType(), mType);
			}
			if (n == 1) {
				mJson.put(name, toJson(args[0]));
				return m.getReturnType().isInstance(proxy) ? proxy : null;
			}
			throw new UnsupportedOperationException(m.toString());
		}

		/**
		 * The method of the same signature on an interface of mImpl, if any.
		 */
		private Method implMethod(Method m) {
			for (Class<?> c = mImpl.getClass(); c != null; c = c.getSuperclass()) {
				for (Class<?> i : c.getInterfaces()) {
					try {
						return i.getMethod(m.getName(), m.getParameterTypes());
					} catch (NoSuchMethodException e) {
						// not on this interface
					}
				}
			}
			return null;
		}
	}

	private static Handler handlerOf(Object o) {
		if (o != null && Proxy.isProxyClass(o.getClass())) {
			InvocationHandler h = Proxy.getInvocationHandler(o);
			if (h instanceof Handler) {
				return (Handler) h;
			}
		}
		return null;
	}

	private static JSONObject jsonOf(Object o) {
		Handler h = handlerOf(o);
		if (h != null) {
			return h.mJson;
		}
		return o instanceof ObjWrapper ? ((ObjWrapper) o).unwrap() : null;
	}

	private static Object toJson(Object v) throws Exception {
		JSONObject wrapped = jsonOf(v);
		if (wrapped != null) {
			return wrapped;
		} else if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object e : (Collection<?>) v) {
				a.put(toJson(e));
			}
			return a;
		} else if (v instanceof Map) {
			JSONObject o = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			}
			return o;
		} else if (v instanceof Enum) {
			return ((Enum<?>) v).name();
		}
		return v == null ? JSONObject.NULL : v;
	}

	private Object fromJson(Object v, Type t, Class<?> owner) {
		if (t instanceof TypeVariable) {
			Type actual = resolve((TypeVariable<?>) t, owner);
			return fromJson(v, actual != null ? actual : ((TypeVariable<?>) t).getBounds()[0], owner);
		} else if (t instanceof WildcardType) {
			return fromJson(v, ((WildcardType) t).getUpperBounds()[0], owner);
		}
		Class<?> raw = (Class<?>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
		if (v == null || v == JSONObject.NULL) {
			return raw.isPrimitive() ? fromJson(0, raw, owner) : null;
		} else if (Collection.class.isAssignableFrom(raw)) {
			JSONArray a = (JSONArray) v;
			List<Object> out = new ArrayList<>();
			for (int i = 0; i < a.length(); i++) {
				out.add(fromJson(a.opt(i), typeArg(t, 0), owner));
			}
			return out;
		} else if (Map.class.isAssignableFrom(raw)) {
			JSONObject o = (JSONObject) v;
			Map<String, Object> out = new LinkedHashMap<>();
			for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
				String k = keys.next();
				out.put(k, fromJson(o.opt(k), typeArg(t, 1), owner));
			}
			return out;
		} else if (raw == Obj.class) {
			return Obj.make((JSONObject) v);
		} else if (raw.isInterface() && v instanceof JSONObject) {
			return wrap((JSONObject) v, raw);
		} else if (raw == String.class) {
			return String.valueOf(v);
		} else if (raw == Boolean.class || raw == boolean.class) {
			return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
		} else if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
			Number num = v instanceof Number ? (Number) v : new BigDecimal(String.valueOf(v));
			if (raw == Integer.class || raw == int.class) return num.intValue();
			if (raw == Long.class || raw == long.class) return num.longValue();
			if (raw == Double.class || raw == double.class) return num.doubleValue();
			if (raw == Float.class || raw == float.class) return num.floatValue();
			if (raw == Short.class || raw == short.class) return num.shortValue();
			if (raw == Byte.class || raw == byte.class) return num.byteValue();
			return num;
		} else if (raw.isEnum()) {
			return enumValue(raw, String.valueOf(v));
		}
		return v;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object enumValue(Class<?> raw, String name) {
		return Enum.valueOf((Class) raw, name);
	}

	private static Type typeArg(Type t, int i) {
		return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
	}

	/**
	 * What the interface c binds the type variable tv to through its superinterfaces, or null.
	 * E.g. for UserResults extends MarkerResults<UserResults, User>, MarkerResults's R is User.
	 */
	private static Type resolve(TypeVariable<?> tv, Class<?> c) {
		for (Type gi : c.getGenericInterfaces()) {
			Class<?> raw = (Class<?>) (gi instanceof ParameterizedType ? ((ParameterizedType) gi).getRawType() : gi);
			Type r = raw == tv.getGenericDeclaration() ? tv : resolve(tv, raw);
			if (r instanceof TypeVariable && ((TypeVariable<?>) r).getGenericDeclaration() == raw) {
				return gi instanceof ParameterizedType ? typeArg(gi, indexOf((TypeVariable<?>) r)) : null;
			} else if (r != null) {
				return r;
			}
		}
		return null;
	}

	private static int indexOf(TypeVariable<?> tv) {
		return java.util.Arrays.asList(tv.getGenericDeclaration().getTypeParameters()).indexOf(tv);
	}
}
