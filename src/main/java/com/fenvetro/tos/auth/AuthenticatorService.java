/*
 * Exposes the Authenticator contract unchanged, marked with the RMIServiceInterface annotation.
 */
package com.fenvetro.tos.auth;

import com.fenvetro.rmi.RMIServiceInterface;

@RMIServiceInterface
public interface AuthenticatorService extends Authenticator {
}
