package mobi.telvonia.demo.controllers.category_coupons.details.events;

/**
 * Posted on the EventBus when coupon lists are to be loaded again.
 */
public class CouponsRefreshEvent {
}
