package com.renrilin.pop

sealed class Out<VALUE, MESSAGE>
