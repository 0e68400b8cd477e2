package com.briderix.pie.ui.redEnvelopeGame

import com.briderix.pie.ui.common.BlankFragment

/** The red envelope game records (a page outside this part of the app). */
class RedEnvelopeGameTotalRecordFragment : BlankFragment()
