/*
 * Writes HomeViewModel's lotteryRepo field directly, so MainFactory can set it after construction.
 */
package com.briderix.pie.ui.zygote.main;

import com.briderix.pie.data.http.LotteryRepo;

public final class MainMembersInjector {
  public static void injectLotteryRepo(HomeViewModel instance, LotteryRepo lotteryRepo) {
    instance.lotteryRepo = lotteryRepo;
  }
}
