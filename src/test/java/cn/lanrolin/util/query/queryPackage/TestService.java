package cn.lanrolin.util.query.queryPackage;

/** Interface whose implementations the QueryPackage test looks for in this package. */
public interface TestService {
    /** Implementations found in this package. */
    class FirstTestService implements TestService {
    }

    /** Implementations found in this package. */
    class SecondTestService implements TestService {
    }
}
