/*
 * Issues and reads HS512-signed JWTs that carry a login name, comma-joined authorities and
 * optional site and tenant claims. Spring constructs it with the configured secret and validity,
 * then afterPropertiesSet derives the signing key that every create, validate and parse call
 * needs. createToken builds an access and refresh pair from an Authentication. getAuthentication
 * and getAuthenticationByRefreshToken turn tokens back into PlatformAuthenticationToken objects.
 * The validate methods let the filters choose between a boolean answer and the parser's own
 * exceptions.
 */
package io.lanrara.common.security.auth.token;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;
import io.lanrara.common.persistence.multitenant.TenantInformation;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.Token;

import java.security.Key;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.stereotype.Component;

@Component("rcmJwtTokenProvider")
public class JwtTokenProvider implements InitializingBean {

	private static final Logger log =
			LoggerFactory.getLogger(JwtTokenProvider.class);

	private static final String AUTHORITIES_KEY = "auth";
	private static final String SITE_TYPE_KEY = "siteType";
	private static final String USER_ID = "userId";
	private static final String TENANT_ALIAS = "tenantAlias";
	private static final String SITE_ALIAS = "siteAlias";
	private static final String TOKEN_TYPE_KEY = "tokenType";
	private static final String REFRESH_TOKEN_TYPE = "refresh";

	private static final String GRANT_TYPE = "Bearer";

	private final String secret;
	private final long tokenValidityInMilliseconds;

	private static final long ACCESS_TOKEN_EXPIRE_TIME = 1 * 60 * 30 * 1000L; // 30분
	private static final long REFRESH_TOKEN_EXPIRE_TIME = 7 * 24 * 60 * 60 * 1000L; // 7일

	private Key key;

	public JwtTokenProvider(
		@Value("${platform.config.security.token.secret}") String tokenSecret,
		@Value("${platform.config.security.token.validity}") long tokenValiditySeconds
	) {
		this.secret = tokenSecret;
		// The property is in seconds: a value of 1800 gives 1,800,000 ms, so access tokens live 30
		// minutes.
		this.tokenValidityInMilliseconds = tokenValiditySeconds * 1000;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		byte[] bytes = Decoders.BASE64.decode(this.secret);
		// Until this runs the key is null, so no token can be signed or verified;
		// Keys.hmacShaKeyFor rejects decoded secrets shorter than 256 bits.
		this.key = Keys.hmacShaKeyFor(bytes);
	}

	/**
	 * Access and refresh tokens carry the same subject, authorities and extra claims; the refresh
	 * token also carries a token-type claim, so getAuthentication does not accept it.
	 */
	public Token createToken(Authentication authentication) {
		// Authorities are flattened to one string, e.g. ROLE_USER and ROLE_ADMIN become
		// ROLE_USER,ROLE_ADMIN, which getGrantedAuthorities later splits back on the comma.
		String authorities = authentication.getAuthorities().stream()
	            .map(GrantedAuthority::getAuthority)
	            .collect(Collectors.joining(","));

	    Map<String, Object> additionalInformation = new HashMap<>();

		if (authentication instanceof PlatformAuthenticationToken globalToken) {

			String siteType = globalToken.getSiteType();
			// siteType is kept when non-null even if empty, while the other three are kept only
			// when non-empty; an absent value produces no claim at all.
			if (siteType != null)
				additionalInformation.put(SITE_TYPE_KEY, siteType);

			String userId = globalToken.getUserId();
			if (StringUtils.isNotEmpty(userId))
				additionalInformation.put(USER_ID, userId);

			String tenantAlias = globalToken.getTenantAlias();
			if (StringUtils.isNotEmpty(tenantAlias))
				additionalInformation.put(TENANT_ALIAS, tenantAlias);

			String siteAlias = globalToken.getSiteAlias();
			if (StringUtils.isNotEmpty(siteAlias))
				additionalInformation.put(SITE_ALIAS, siteAlias);
		}

		long now = (new Date()).getTime();


		// Both expiries share one timestamp; the refresh token lives 7 days (604,800,000 ms)
		// regardless of the configured access validity.
		Date accessTokenExpiresIn = new Date(now + tokenValidityInMilliseconds);
		Date refreshTokenExpiredIn = new Date(now + REFRESH_TOKEN_EXPIRE_TIME);

		String accessToken = Jwts.builder()
				.setSubject(authentication.getName())
				.claim(AUTHORITIES_KEY, authorities)
				.signWith(key, SignatureAlgorithm.HS512)
				.setExpiration(accessTokenExpiresIn)
				.addClaims(additionalInformation)
				.compact();

		String refreshToken = Jwts.builder()
				.setSubject(authentication.getName())
				.claim(AUTHORITIES_KEY, authorities)
				.claim(TOKEN_TYPE_KEY, REFRESH_TOKEN_TYPE)
				.setExpiration(refreshTokenExpiredIn)
				.signWith(key, SignatureAlgorithm.HS512)
				.addClaims(additionalInformation)
				.compact();

	    Token token = Token.builder()
	            .grantType(GRANT_TYPE)
	            .accessToken(accessToken)
				.refreshToken(refreshToken)
				.accessTokenExpirationTime(accessTokenExpiresIn.getTime())
				.refreshTokenExpirationTime(refreshTokenExpiredIn.getTime())
	            .build();

	    // Only values that became claims are copied onto the response, so its userId and aliases
	    // match what the tokens carry.
	    if(additionalInformation.containsKey(USER_ID))
			token.setUserId((String)additionalInformation.get(USER_ID));

	    if (additionalInformation.containsKey(TENANT_ALIAS))
			token.setTenantAlias((String)additionalInformation.get(TENANT_ALIAS));

		if(additionalInformation.containsKey(SITE_ALIAS))
			token.setSiteAlias((String)additionalInformation.get(SITE_ALIAS));

	return token;
	}

	// refresh token 으로 accessToken 인증 정보 생성
	public PlatformAuthenticationToken getAuthenticationByRefreshToken(String token) {
		// Throws jjwt's exception on a bad signature or an expired token. The auth0 decode below
		// only reads the payload without verifying it again, and the tokenType claim is not
		// checked here.
		validateTokenWithException(token);
		DecodedJWT decodedJWT = JWT.decode(token);

		String loginName = decodedJWT.getSubject();
		Map<String, Claim> claims = decodedJWT.getClaims();
		// The siteType, userId and tenantAlias claims must be present, since get returns null for
		// a missing claim; only siteAlias is optional.
		String siteType = claims.get(SITE_TYPE_KEY).asString();
		String userId = claims.get(USER_ID).asString();
		String tenantAlias = claims.get(TENANT_ALIAS).asString();
		String siteAlias = claims.containsKey(SITE_ALIAS) ? claims.get(SITE_ALIAS).asString(): null;

		String authority = claims.get(AUTHORITIES_KEY).toString();

		// The claim text can still carry JSON quotes and escape backslashes, so these are
		// stripped: a quoted "ROLE_USER,ROLE_ADMIN" becomes ROLE_USER,ROLE_ADMIN before splitting.
		if(StringUtils.isNotEmpty(authority)) {
			authority = StringUtils.replace(authority, "\"","");
			authority = StringUtils.replace(authority, "\\","");
		}

		Collection<? extends GrantedAuthority> authorities = getGrantedAuthorities(authority);

		return getPlatformAuthenticationToken(token, loginName, authorities, siteType, userId, tenantAlias,siteAlias);
	}


	public Authentication getAuthentication(String token) {
		Claims claims = parse(token);
		// Only tokens whose tokenType is refresh are refused; access tokens carry no such claim.
		if (REFRESH_TOKEN_TYPE.equals(claims.get(TOKEN_TYPE_KEY)))
			throw new UnsupportedJwtException("Refresh token cannot be used for authentication.");


		// The auth claim must exist, because calling toString on a missing claim throws
		// NullPointerException.
		String authority = claims.get(AUTHORITIES_KEY).toString();
		Collection<? extends GrantedAuthority> authorities = getGrantedAuthorities(authority);

		String siteType = (String)claims.get(SITE_TYPE_KEY);
		String userId = (String)claims.get(USER_ID);
		String tenantAlias = (String)claims.get(TENANT_ALIAS);
		String siteAlias = (String)claims.get(SITE_ALIAS);



		return getPlatformAuthenticationToken(token, claims.getSubject(), authorities, siteType, userId, tenantAlias,siteAlias);
	}




	private PlatformAuthenticationToken getPlatformAuthenticationToken(String token, String loginName, Collection<? extends GrantedAuthority> authorities,
																	   String siteType, String userId, String tenantAlias, String siteAlias) {
		// The principal has an empty password; the raw token is passed as the credentials and
		// again through withToken.
		User principal = new User(loginName, "", authorities);
		return new PlatformAuthenticationToken(principal, token, authorities, siteType, userId, tenantAlias, siteAlias)
				.withToken(token);
	}

	private Collection<? extends GrantedAuthority> getGrantedAuthorities(String authority) {
		Collection<? extends GrantedAuthority> authorities;
		// Null or empty text yields no authorities rather than one empty authority.
		if(StringUtils.isEmpty(authority)) {
			authorities = Collections.emptyList();
		} else {
			authorities 	= Arrays.stream(authority.split(","))
					.map(SimpleGrantedAuthority::new)
					.collect(Collectors.toList());
		}
		return authorities;
	}


	public boolean validateToken(String token) {
		try {
		    // Turns the listed jjwt exceptions into false after an info log; any other exception
		    // still reaches the caller.
		    return validateTokenWithException(token);
		} catch (io.jsonwebtoken.security.SecurityException | MalformedJwtException e) {
			log.info("잘못된 JWT 서명입니다.");
		} catch (ExpiredJwtException e) {
			log.info("만료된 JWT 토큰입니다.");
		} catch (UnsupportedJwtException e) {
			log.info("지원되지 않는 JWT 토큰입니다.");
		} catch (IllegalArgumentException e) {
			log.info("JWT 토큰이 잘못되었습니다.");
		}
		return false;
	}

	/**
	 * Returns true or throws; it never returns false, so callers using it in a condition see only
	 * the success case.
	 */
	public boolean validateTokenWithException(String token) {
		try {
			Jwts.parserBuilder()
					.setSigningKey(key)
					.build()
					.parseClaimsJws(token);
			return true;
		}  catch (Exception e) {
			throw e;
		}
	}


	public Long getExpiration(String accessToken) {
		Date expiration = Jwts.parserBuilder()
				.setSigningKey(key)
				.build()
				.parseClaimsJws(accessToken)
				.getBody()
				.getExpiration();

		Long now = new Date().getTime();
		// Gives the remaining lifetime in ms: a token expiring 90 s from now yields about 90,000.
		// An already expired token makes parseClaimsJws throw ExpiredJwtException instead of
		// returning a negative value.
		return (expiration.getTime() - now);
	}

	public TenantInformation getTenantId(String token) {
		// An invalid token gives null rather than an exception. A valid token that lacks an alias
		// claim gives null for that alias, and refresh tokens are accepted here too.
		if(validateToken(token)) {
			Claims claims = parse(token);

			String tenantAlias = (String)claims.get(TENANT_ALIAS);
			String siteAlias = (String)claims.get(SITE_ALIAS);

			return new TenantInformation(tenantAlias, siteAlias);

		}

		return null;
	}


	private Claims parse(String token) {
		// Builds a fresh parser with the shared key on each call and throws if the signature does
		// not match or the token has expired.
		return Jwts.parserBuilder()
				.setSigningKey(key)
				.build()
				.parseClaimsJws(token)
				.getBody()
				;

	}

}
