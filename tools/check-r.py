#!/usr/bin/env python3
"""Fail when the hand-kept R.java disagrees with the ids aapt actually assigned (public.xml drift).
usage: check-r.py <hand-kept R.java> <aapt's full R.java for the app package>"""
import re, sys, pathlib
def parse(path):
    src = re.sub(r'/\*.*?\*/', '', pathlib.Path(path).read_text(), flags=re.S)
    # styleable arrays may name their attrs (R.attr.x): put the attr ids in their place
    attrs = dict(re.findall(r'int\s+(\w+)\s*=\s*(\d+|0x[0-9a-fA-F]+);', re.search(r'class attr\s*\{(.*?)\}', src, re.S).group(1))) if 'class attr' in src else {}
    src = re.sub(r'R\.attr\.(\w+)', lambda m: attrs[m.group(1)], src)
    src = re.sub(r'//[^\n]*', '', src)
    out = {}
    heads = list(re.finditer(r'(?:public\s+)?static\s+final\s+class\s+(\w+)\s*\{', src))
    for i, m in enumerate(heads):
        body = src[m.end():heads[i + 1].start() if i + 1 < len(heads) else len(src)]
        for f in re.finditer(r'static\s+final\s+int(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);', body):
            v = f.group(3)
            if v.startswith('{'):
                val = tuple(int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', v))
            else:
                val = int(v.strip(), 0)
            out[(m.group(1), f.group(2))] = val
    return out
kept, real = parse(sys.argv[1]), parse(sys.argv[2])
# aapt.sh compiles res/navigation as res/xml (aapt v1 has no navigation type): R.navigation.x lives at xml/x
kept = {(('xml' if t == 'navigation' else t), n): v for (t, n), v in kept.items()}
# names the project does not ship are not in the table (nothing uses them); every shipped one must match
bad = [(k, v, real.get(k)) for k, v in kept.items() if k in real and real[k] != v]
for (typ, name), want, got in bad:
    fmt = lambda x: x if x is None or isinstance(x, tuple) else hex(x)
    print(f'R.{typ}.{name}: hand-kept {fmt(want)} but aapt assigned {fmt(got)}', file=sys.stderr)
if bad:
    sys.exit(f'check-r: {len(bad)} of {len(kept)} hand-kept R entries differ from the resource table; fix res/values/public.xml')
print(f'check-r: all {sum(k in real for k in kept)} shipped of {len(kept)} hand-kept R entries match the resource table')
