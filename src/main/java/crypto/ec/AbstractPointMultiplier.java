/*
 * Multiplies an elliptic-curve point by a signed scalar. A zero scalar or infinite point gives
 * infinity. Otherwise the subclass multiplies by the absolute value, and a negative scalar negates
 * the result, so k = -5 gives -(5P).
 */
package crypto.ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;

public abstract class AbstractPointMultiplier implements ECMultiplier {
    /**
     * Called only with k > 0 and a finite point.
     */
    protected abstract ECPoint multiplyPositive(ECPoint point, BigInteger k);

    @Override
    public ECPoint multiply(ECPoint point, BigInteger k) {
        int sign = k.signum();
        if (sign == 0 || point.isInfinity()) {
            return point.getCurve().getInfinity();
        }
        ECPoint positive = multiplyPositive(point, k.abs());
        return ECAlgorithms.validatePoint(sign > 0 ? positive : positive.negate());
    }
}
