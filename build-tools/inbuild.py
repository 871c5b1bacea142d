#!/usr/bin/env python3
"""Adds source files (paths under src/main/java) to the pom's lists of files in the build.
usage: build-tools/inbuild.py FILE...   (a helper for moving files into the build; not used by the build)"""
import re, sys
p = 'pom.xml'; s = open(p).read()
def block(begin, end, lines):
    global s
    i = s.index(begin) + len(begin); j = s.index(end)
    ind = re.search(r'\n(\s*)' + re.escape(end), s).group(1)
    old = [l.strip() for l in s[i:j].strip().splitlines() if l.strip()]
    new = sorted(set(old) | set(lines))
    s = s[:i] + '\n' + ''.join(ind + l + '\n' for l in new) + ind + s[j:]
files = [f.replace('src/main/java/', '') for f in sys.argv[1:]]
block('<!-- BEGIN sources in the build -->', '<!-- END sources in the build -->',
      ['<sourceDir>${project.basedir}/src/main/java/%s</sourceDir>' % f for f in files])
block('<!-- BEGIN java in the build -->', '<!-- END java in the build -->',
      ['<include>%s</include>' % f for f in files if f.endswith('.java')])
open(p, 'w').write(s)
