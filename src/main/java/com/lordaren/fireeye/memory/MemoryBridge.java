package com.lordaren.fireeye.memory;

import strings.StringsBase;

public final class MemoryBridge extends StringsBase {
}
