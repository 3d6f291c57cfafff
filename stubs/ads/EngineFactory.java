// Stand-in: Interface of the ads engine's security-engine factory (unserved Google Mobile Ads internals).
package ads;

public interface EngineFactory {
    Object getInstance(String algorithm, java.security.Provider provider) throws java.security.GeneralSecurityException;
}
