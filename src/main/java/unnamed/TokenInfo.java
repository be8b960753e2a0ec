/*
 * Immutable pair of an id and a token, exposing only the token through Tokenized.
 */
package unnamed;

public final class TokenInfo implements Tokenized {

    public final String id;

    public final String token;

    public TokenInfo(final String id, final String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }
}
