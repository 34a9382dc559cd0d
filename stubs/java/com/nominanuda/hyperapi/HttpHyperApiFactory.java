// Stand-in for com.nominanuda.hyperapi.HttpHyperApiFactory (nominanuda hyperapi): JAX-RS annotated interfaces called over OkHttp.
package com.nominanuda.hyperapi;

import com.nominanuda.web.http.Http400Exception;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.web.http.Http403Exception;
import com.nominanuda.web.http.Http404Exception;
import com.nominanuda.web.http.Http500Exception;
import com.nominanuda.web.http.HttpAppException;
import com.nominanuda.zen.obj.wrap.ObjWrapper;
import com.nominanuda.zen.obj.wrap.Wrap;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.FormParam;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each call is sent synchronously on the calling thread. The URL is urlPrefix + apiPath + the @Path
 * text before "?"; the query tokens after it ("{a}", "({b})" left out when null, "{q *}" named by
 * its first word) take the values of the same-named @QueryParam parameters, in template order.
 * @FormParam values go as a url-encoded form; the one unannotated parameter is the body (a wrapper
 * or JSONObject as JSON, byte[] as is). The JSON answer is converted to the return type; a non-2xx
 * answer throws the renderer's exception, else Http400/401/403/404/500Exception or
 * HttpAppException with the answer's text as message.
 */
public class HttpHyperApiFactory implements HyperApiFactory {
	private static final Logger LOG = LoggerFactory.getLogger(HttpHyperApiFactory.class);
	private static final Pattern TOKEN = Pattern.compile("\\{([^}]*)\\}");
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType BYTES = MediaType.parse("application/octet-stream");

	private final String mUrlPrefix;
	private final OkHttpClient mClient;
	private ExceptionRenderer mExceptionRenderer;

	public HttpHyperApiFactory(String urlPrefix, OkHttpClient client) {
		mUrlPrefix = urlPrefix;
		mClient = client;
	}

	public void setExceptionRenderer(ExceptionRenderer exceptionRenderer) {
		mExceptionRenderer = exceptionRenderer;
	}

	@Override
	public <T> T getInstance(String apiPath, Class<T> api) {
		return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class) {
				switch (m.getName()) {
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return api.getName() + "@" + mUrlPrefix + apiPath;
				}
			}
			return call(apiPath, m, args != null ? args : new Object[0]);
		}));
	}

	private Object call(String apiPath, Method m, Object[] args) throws Exception {
		Map<String, Object> queryParams = new HashMap<>();
		FormBody.Builder form = null;
		RequestBody body = null;
		for (int i = 0; i < args.length; i++) {
			QueryParam q = annotation(m.getParameterAnnotations()[i], QueryParam.class);
			FormParam f = annotation(m.getParameterAnnotations()[i], FormParam.class);
			if (q != null) {
				queryParams.put(q.value(), args[i]);
			} else if (f != null) {
				form = form != null ? form : new FormBody.Builder();
				if (args[i] != null) {
					form.add(f.value(), String.valueOf(args[i]));
				}
			} else {
				body = body(args[i]);
			}
		}
		if (form != null) {
			body = form.build();
		}

		String[] template = m.getAnnotation(Path.class).value().split("\\?", 2);
		HttpUrl.Builder url = HttpUrl.get(mUrlPrefix + apiPath + template[0]).newBuilder();
		if (template.length > 1) {
			Matcher t = TOKEN.matcher(template[1]);
			while (t.find()) {
				String name = t.group(1).trim().split("\\s+")[0];
				Object value = queryParams.get(name);
				if (value != null) {
					url.addQueryParameter(name, String.valueOf(value));
				}
			}
		}

		String verb = verb(m);
		if (body == null && (verb.equals("POST") || verb.equals("PUT"))) {
			body = RequestBody.create(null, new byte[0]);
		}
		Request request = new Request.Builder().url(url.build()).method(verb, body).build();
		LOG.debug("{} {}", verb, request.url());
		try (Response response = mClient.newCall(request).execute()) {
			String text = response.body() != null ? response.body().string() : "";
			if (!response.isSuccessful()) {
				throw mExceptionRenderer != null
					? mExceptionRenderer.render(response.code(), text)
					: httpException(response.code(), text);
			}
			if (m.getReturnType() == void.class || text.trim().isEmpty()) {
				return null;
			}
			return Wrap.WF.convert(new JSONTokener(text).nextValue(), m.getGenericReturnType());
		}
	}

	private static RequestBody body(Object arg) {
		if (arg == null) {
			return RequestBody.create(null, new byte[0]);
		} else if (arg instanceof byte[]) {
			return RequestBody.create(BYTES, (byte[]) arg);
		} else if (arg instanceof ObjWrapper) {
			return RequestBody.create(JSON, ((ObjWrapper) arg).unwrap().toString());
		} else if (arg instanceof JSONObject) {
			return RequestBody.create(JSON, arg.toString());
		}
		throw new IllegalArgumentException("unsupported body " + arg.getClass());
	}

	private static String verb(Method m) {
		for (Annotation a : m.getAnnotations()) {
			HttpMethod httpMethod = a.annotationType().getAnnotation(HttpMethod.class);
			if (httpMethod != null) {
				return httpMethod.value();
			}
		}
		throw new IllegalArgumentException("no HTTP method on " + m);
	}

	private static <A extends Annotation> A annotation(Annotation[] annotations, Class<A> type) {
		for (Annotation a : annotations) {
			if (type.isInstance(a)) {
				return type.cast(a);
			}
		}
		return null;
	}

	private static HttpAppException httpException(int status, String message) {
		switch (status) {
			case 400: return new Http400Exception(message);
			case 401: return new Http401Exception(message);
			case 403: return new Http403Exception(message);
			case 404: return new Http404Exception(message);
			case 500: return new Http500Exception(message);
			default: return new HttpAppException(message);
		}
	}
}
