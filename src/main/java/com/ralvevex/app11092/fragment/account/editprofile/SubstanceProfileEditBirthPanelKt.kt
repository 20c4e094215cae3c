package com.ralvevex.app11092.fragment.account.editprofile
