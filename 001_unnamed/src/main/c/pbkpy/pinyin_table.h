#ifndef PBKPY_PINYIN_TABLE_H
#define PBKPY_PINYIN_TABLE_H

#define PY_FIRST 0x4E00
#define PY_LAST 0x9FA5

extern const char *const PY_SYLLABLES[];
extern const int PY_SYLLABLE_COUNT;
extern const unsigned short PY_INDEX[];

#endif
