package cn.com.velsatro.page.market.fragment.deal;

/**
 * A product group page of the watchlist screen. It shows and behaves like the group pages of the
 * trade screen (same "index_deal" argument, quotes, order buttons).
 */
public class DealItemFragment2 extends DealItemFragment {
}
