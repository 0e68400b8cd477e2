package com.briderix.pie.ui.zygote.main;

import com.briderix.pie.data.http.LotteryRepo;

import dagger.a_2;

public final class MainMembersInjector implements a_2<HomeViewModel> {
  /**
   * Writes the field directly, so it must stay non-private and in this package.
   */
  public static void injectLotteryRepo(HomeViewModel instance, LotteryRepo lotteryRepo) {
    instance.lotteryRepo = lotteryRepo;
  }
}
