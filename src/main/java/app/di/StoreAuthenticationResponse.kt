/*
 * Saves the given request through the repository's store with the AuthenticationResponse
 * serializer and returns the result of save.
 */
package app.di

import dralalio.launcher.backend.model.common.account.AuthenticationResponse

class StoreAuthenticationResponse(private val repo: AccountRepository, private val request: HttpRequest) {
    suspend operator fun invoke() =
        repo.store.save(request, AuthenticationResponse.serializer())
}
