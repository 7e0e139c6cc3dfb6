package stub.server;

import com.google.gson.JsonObject;

/** Coupons: coupon/ with code (16 characters, dashes dropped by the app) credits once per account. */
final class CouponApi {
    private CouponApi() {}

    /** POST coupon/: an unknown code or one this account already used is refused. */
    static JsonObject redeem(Request r) {
        Store.User me = r.requireMe();
        String code = r.str("code").replace("-", "").trim().toUpperCase();
        if (code.isEmpty()) throw new ApiError("Please enter the coupon number.");
        Store.Coupon c = r.store.coupons.get(code);
        if (c == null) throw new ApiError("This coupon number is not valid.");
        if (!c.usedBy.add(me.customer_num)) throw new ApiError("You have already used this coupon.");
        me.cash += c.cash;
        me.point += c.point;
        if (c.cash > 0) Content.history(r.store, me, "cash_10", c.cash, 0, 0, "Coupon " + code).order_id = code;
        if (c.point > 0) Content.history(r.store, me, "point_9", 0, c.point, 0, "Coupon " + code).order_id = code;
        return Content.balance(me, "Coupon registered: " + c.cash + " honey, " + c.point + " points.");
    }
}
