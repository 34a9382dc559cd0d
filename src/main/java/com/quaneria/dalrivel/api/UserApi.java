/*
 * Declares the user HTTP API: account creation, Facebook and password signup or signin, password
 * recovery, session lookup, profile summary and per-field updates. Each method is bound to an HTTP
 * verb and path. Request and response bodies are ObjWrapper interfaces whose setters return the
 * same interface, so values can be chained. Signup returns a SignupResponse whose state says
 * whether the caller is signed in, has bad credentials or should proceed to create, which points
 * to create with UserCreateParams. Most later calls pass an apikey plus a user int as query
 * parameters.
 */
package com.quaneria.dalrivel.api;

import com.quaneria.dalrivel.model.MarkerResults;
import com.quaneria.dalrivel.model.User;
import com.nominanuda.hyperapi.HyperApi;
import com.nominanuda.web.http.Http400Exception;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.web.http.Http404Exception;
import com.nominanuda.web.http.Http500Exception;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@HyperApi
public interface UserApi {

	/**
	 * Body for create; newsletter is a nullable Boolean, so a missing choice stays distinct from
	 * false.
	 */
	interface UserCreateParams extends ObjWrapper {
		
		String signupToken();
		UserCreateParams signupToken(String x);
		
		String username();
		UserCreateParams username(String x);
				
		@Nullable Boolean newsletter();
		UserCreateParams newsletter(Boolean x);
		
	}
	
	/**
	 * Returned by signupFacebook and signupPassword, and the base of UserCreateResponse; the
	 * SIGNUP_STATUS__ strings are the values defined for state, while feedback, userSession and
	 * createParams are nullable.
	 */
	interface SignupResponse extends ObjWrapper {

		/*
		 * if the user doesn't exist
		 * you just created it
		 */
		String SIGNUP_STATUS__PROCEED_TO_CREATE = "proceedtocreate";

		/*
		 * if the user exists but the provided
		 * credentials are wrong (e.g. trying to sign
		 * up with email and password but that email
		 * exists
		 */
		String SIGNUP_STATUS__BAD_CREDENTIALS = "badcredentials";
		
		/*
		 * if the user exists and the provided
		 * credentials are accepted
		 */
		String SIGNUP_STATUS__SIGNED_IN = "signedin";
		
		
		
		SignupResponse state(String x);
		String state();
				
		SignupResponse feedback(String x);
		@Nullable String feedback();
		
		SignupResponse userSession(UserSession ca);
		@Nullable UserSession userSession();
				
		SignupResponse createParams(UserCreateParams cp);
		@Nullable UserCreateParams createParams();
		
	}
	
	/*
	 * for login (aka signin) operations
	 */
	interface SigninResponse extends ObjWrapper {
		
		/*
		 * probably there's a user with the signed up email and facebook,
		 * but these are not the right credentials.
		 */
		String SIGNIN_REASON_NOT_FOUND = "not found";
		
		
		
		SigninResponse ok(boolean x);
		Boolean ok();
		
		SigninResponse reason(String x);
		@Nullable String reason();
		
		SigninResponse userSession(UserSession us);
		@Nullable UserSession userSession();
		
	}

	/**
	 * Re-declares the SignupResponse setters with this return type, so chained calls on a create
	 * result keep the UserCreateResponse type.
	 */
	interface UserCreateResponse extends SignupResponse {
		
		
		
		UserCreateResponse state(String x);
				
		@Override UserCreateResponse feedback(String x);
		@Override @Nullable String feedback();
		
		UserCreateResponse userSession(UserSession ca);
		UserCreateResponse createParams(UserCreateParams cp);
		
	}

	/**
	 * The signature query parameter is nullable and the user data comes as the request body;
	 * Http500Exception is the only declared failure.
	 */
	@POST @Path("/user.create?({signature})")
	UserCreateResponse create(
			@Nullable @QueryParam("signature") String notused,
			UserCreateParams userCreateParams
	) throws Http500Exception;
	
	/**
	 * Facebook login body; expiresIn and signedRequest have getters only, so this interface gives
	 * callers no way to set them.
	 */
	interface FbLoginParams extends ObjWrapper {		
		FbLoginParams signature(String x);
		String signature();
		
		FbLoginParams appVersion(String x);
		String appVersion();
		
		FbLoginParams accessToken(String x);
		String accessToken();
		
		FbLoginParams userID(String x);
		String userID();
		Integer expiresIn();
		String signedRequest();
		
		FbLoginParams deviceUUID(String x);
		String deviceUUID();
	}
	
	@POST @Path("/user.signupFacebook")
	SignupResponse signupFacebook(FbLoginParams loginParams
	) throws Http400Exception;
	
	/**
	 * Takes only an email, with no apikey, and declares Http404Exception as its failure.
	 */
	@POST @Path("/user.recoverPassword?{email}")
	void recoverPassword(@QueryParam("email") String email
	) throws Http404Exception;
	
	/**
	 * Shared by signupPassword and signinPassword, so both calls take the same four fields.
	 */
	interface PasswordLoginParams extends ObjWrapper {		
		PasswordLoginParams principal(String x);
		String principal();
		
		PasswordLoginParams password(String x);
		String password();
		
		PasswordLoginParams appVersion(String x);
		String appVersion();
		
		PasswordLoginParams deviceUUID(String x);
		String deviceUUID();
	}
	
	@POST @Path("/user.signupPassword")
	SignupResponse signupPassword(PasswordLoginParams loginParams
	) throws Http400Exception;
	
	@POST @Path("/user.signinPassword")
	SigninResponse signinPassword(PasswordLoginParams loginParams
	) throws Http400Exception;
	
	/**
	 * Returned by getSession and nested in the signup, signin and modify responses; apikey is the
	 * value later calls send as their apikey query parameter, and the STREAMING_PROFILE__ strings
	 * are the values defined for streamingProfile.
	 */
	interface UserSession extends ObjWrapper {
		
		String STREAMING_PROFILE__HIGH = "high";		
		String STREAMING_PROFILE__NORMAL = "normal";	
		String STREAMING_PROFILE__PREVIEW = "preview";	
		
		
		
		UserSession apikey(String x);
		String apikey();
		
		UserSession user(User x);
		User user();
		
		UserSession streamingProfile(String x);
		String streamingProfile();
	}
	
	/**
	 * appVersion is nullable, and both Http400Exception and Http401Exception are declared.
	 */
	@GET @Path("/user.session?{apikey} ({appVersion})")
	UserSession getSession(
			@QueryParam("apikey") String apikey,
			@Nullable @QueryParam("appVersion") String appVersion
	) throws Http400Exception, Http401Exception;
	
	/**
	 * Profile view returned by getSummary; email is nullable and, when present, pairs the address
	 * with an isValid flag.
	 */
	interface UserSummary extends ObjWrapper {
		
		interface Email extends ObjWrapper {
			
			Email address(String x);
			String address();
			
			Email isValid(boolean x);
			boolean isValid();
			
		}
		
		UserSummary username(String x);
		String username();
		
		@Nullable Boolean newsletter();
		UserSummary newsletter(Boolean x);
		
		Boolean hasPassword();
		UserSummary hasPassword(Boolean x);
		
		@Nullable Email email();
		UserSummary email(Email x);
		
		
	}
	
	@GET @Path("/user.summary?{apikey} {user}")
	UserSummary getSummary(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user
	) throws Http401Exception;
	
	/**
	 * Returned by setEmail, setUsername and setPassword; the FEEDBACK__ strings are the values
	 * defined for feedback, and userSession is nullable.
	 */
	interface UserModifyResponse extends ObjWrapper {
		
		String FEEDBACK__EMAIL_MALFORMED = "email_malformed";
		String FEEDBACK__EMAIL_UNAVAILABLE = "email_unavailable";
		String FEEDBACK__USERNAME_MALFORMED = "username_malformed";
		String FEEDBACK__USERNAME_UNAVAILABLE = "username_unavailable";
		String FEEDBACK__PASSWORD_MALFORMED = "password_malformed";
		
		
		
		UserModifyResponse ok(boolean x);
		boolean ok();
		
		UserModifyResponse feedback(String x);
		@Nullable String feedback();
		
		UserModifyResponse userSession(UserSession us);
		@Nullable UserSession userSession();
	}
	
	@PUT @Path("/user.setEmail?{apikey} {user} {email}")
	UserModifyResponse setEmail(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user,
			@QueryParam("email") String email
	) throws Http401Exception;
	
	@PUT @Path("/user.setUsername?{apikey} {user} {username}")
	UserModifyResponse setUsername(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user,
			@QueryParam("username") String username
	) throws Http401Exception;
	
	/**
	 * Unlike the other setters, password and oldPassword are form parameters, so they travel in
	 * the request body rather than the URL; oldPassword is nullable.
	 */
	@PUT @Path("/user.setPassword?{apikey} {user}")
	UserModifyResponse setPassword(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user,
			@FormParam("password") String password,
			@Nullable @FormParam("oldPassword") String oldPassword
	) throws Http401Exception;
	
	/**
	 * Returns void, unlike the email, username and password setters, so no feedback or session
	 * comes back.
	 */
	@PUT @Path("/user.setNewsletter?{apikey} {user} {newsletter}")
	void setNewsletter(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user,
			@QueryParam("newsletter") Boolean newsletter
	) throws Http401Exception;
	@POST @Path("/user.verifyEmail?{apikey} {user}")
	void verifyEmail(
			@QueryParam("apikey") String apikey,
			@QueryParam("user") int user
	) throws Http401Exception, Http500Exception;
	
	/**
	 * Binding T to UserResults makes the inherited mark, next, count and results setters return
	 * UserResults; the results override pins the element type to User.
	 */
	interface UserResults extends MarkerResults<UserResults, User> {
		
		
		
		@Override
		List<User> results();
		
	}

}
