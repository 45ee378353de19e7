package app.util;

/**
 * createClient casts implementations to w2.n_2, so they must also be that type.
 */
public interface Callback {
    void onResult(u2.a_2 result);
}
