/*
 * Two placeholder screens whose content is only their label.
 */
package com.evsatro.activity.insurance

import com.evsatro.activity.PlaceholderActivity

class InsuranceIntroductionActivity : PlaceholderActivity("保险介绍")
class InsuranceNew2Activity : PlaceholderActivity("骑手保险")
